/*
 * Passes purchases from two callback interfaces to ShopActivity.acknowledgePurchase, with a
 * different filter in each.
 */
package app.navi;

import com.android.billingclient.api.Purchase;
import com.zenvovio.sendtonavigation.ShopActivity;

import java.util.List;

public final class BillingPurchaseListener implements r2.n_2, r2.o_2 {
    public final ShopActivity shop;

    public BillingPurchaseListener(ShopActivity shop) {
        this.shop = shop;
    }

    /**
     * With response code 0 and a non-null list, every purchase in the list is acknowledged without
     * checking its state.
     */
    @Override
    public final void a(r2.h_2 billingResult, List purchases) {
        int DEFAULT_MODE = ShopActivity.DEFAULT_MODE;
        ShopActivity shop = this.shop;

        int responseCode = billingResult.b;
        if (responseCode == 0 && purchases != null) {
            for (Purchase purchase : (List<Purchase>) purchases) {
                shop.acknowledgePurchase(purchase);
            }
        }
    }

    /**
     * A purchase is acknowledged only if its purchaseState is not 4 and its acknowledged flag is
     * false. Missing fields default to state 1 and acknowledged true, so a purchase without the
     * flag is skipped.
     */
    @Override
    public final void c(r2.h_2 billingResult, List purchases) {
        int DEFAULT_MODE = ShopActivity.DEFAULT_MODE;
        ShopActivity shop = this.shop;

        if (billingResult.b == 0) {
            for (Purchase purchase : (List<Purchase>) purchases) {
                if (purchase.c.optInt("purchaseState", 1) != 4 && !purchase.c.optBoolean("acknowledged", true)) {
                    shop.acknowledgePurchase(purchase);
                }
            }
        }
    }
}
