/*
 * Handles clicks for three screens, chosen by mode. Mode 0 on ShopActivity either shows a loading
 * message or shows the rewarded ad through ShopVideoCallback and ProPurchaseController. Mode 1
 * builds a query for the "stn_pro_annual" subscription and sends it through shop.billingClient,
 * with ProPurchaseController as the callback. Any other mode opens AboutActivity from
 * WebviewActivity. The target must match the activity type its mode casts to, or onClick throws
 * ClassCastException.
 */
package app.navi;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;

import com.google.android.gms.internal.ads.ut;
import com.zenvovio.sendtonavigation.AboutActivity;
import com.zenvovio.sendtonavigation.R;
import com.zenvovio.sendtonavigation.ShopActivity;
import com.zenvovio.sendtonavigation.WebviewActivity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

public final class ButtonClickListener implements View.OnClickListener {
    public final int mode;
    public final g.p_2 target;

    public ButtonClickListener(g.p_2 target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            // When no ad is loaded, the button is disabled so repeated taps do nothing while the
            // loading text is shown. Otherwise a ShopVideoCallback in mode 1 is set on
            // rewardedAd.c.w before b() is called with the controller.
            case 0: {
                ShopActivity shopActivity = (ShopActivity) target;
                if (shopActivity.rewardedAd == null) {
                    shopActivity.rewardedButton.setEnabled(false);
                    d6.a_2.o(shopActivity, R.string.shop_video_loading, shopActivity.shopInfoView2);
                    shopActivity.shopInfoView2.setTextColor(Color.parseColor("#A08554"));
                } else {
                    ShopVideoCallback callback = new ShopVideoCallback(1, shopActivity);
                    shopActivity.rewardedAd.c.w = callback;
                    ut ad = shopActivity.rewardedAd;
                    ProPurchaseController controller = new ProPurchaseController(shopActivity);
                    ad.b(shopActivity, controller);
                }
                break;
            }
            case 1: {
                ShopActivity shop = (ShopActivity) target;

                // The list holds exactly one subs product, so the empty check and the same-type
                // check below cannot fail here. They only matter if more products are added.
                ArrayList<r2.p_2> productList = new ArrayList<>();
                m2.c_2 product = new m2.c_2();
                product.x = "stn_pro_annual";
                product.y = "subs";
                productList.add(new r2.p_2(product));

                g.t0_2 params = new g.t0_2();

                if (productList.isEmpty()) {
                    throw new IllegalArgumentException("Product list cannot be empty.");
                } else {
                    HashSet productTypes = new HashSet();
                    Iterator iterator = productList.iterator();

                    while (iterator.hasNext()) {
                        r2.p_2 sub = (r2.p_2) iterator.next();
                        // Entries of type "play_pass_subs" are left out of the same-type rule. For
                        // example, subs plus play_pass_subs gives a set of size 1 and is accepted.
                        if (!"play_pass_subs".equals(sub.b)) {
                            productTypes.add(sub.b);
                        }
                    }

                    if (productTypes.size() > 1) {
                        throw new IllegalArgumentException("All products should be of the same product type.");
                    } else {
                        params.x = com.google.android.gms.internal.play_billing.f_2.o(productList);
                        r2.q_2 productDetailsParams = new r2.q_2(params);
                        r2.b_2 billingClient = shop.billingClient;

                        ProPurchaseController controller = new ProPurchaseController(shop);


                        // If b() is false, p is false, or scheduling the r2.r_2 query with a 30000
                        // ms timeout returns null, a result is recorded through j and
                        // launchBillingFlow gets an empty list. The controller is therefore called
                        // even when no query runs. Otherwise nothing more happens in this method.
                        if (!billingClient.b()) {
                            billingClient.j(r2.u_2.a(2, 7, r2.w_2.j));
                            controller.launchBillingFlow(new ArrayList<>());

                        } else if (!billingClient.p) {
                            com.google.android.gms.internal.play_billing.s_2.e("BillingClient", "Querying product details is not supported.");
                            billingClient.j(r2.u_2.a(20, 7, r2.w_2.o));
                            controller.launchBillingFlow(new ArrayList<>());

                        } else if (billingClient.i(new r2.r_2(billingClient, productDetailsParams, controller, 0), 30000L, new k.k_2(billingClient, controller, 16), billingClient.e()) == null) {
                            billingClient.j(r2.u_2.a(25, 7, billingClient.g()));
                            controller.launchBillingFlow(new ArrayList<>());
                        }
                    }
                }
                break;
            }
            // Finishing WebviewActivity keeps it off the back stack, so Back from AboutActivity
            // does not return to it.
            default: {
                WebviewActivity activity = (WebviewActivity) target;
                activity.startActivity(new Intent(activity, AboutActivity.class));
                activity.finish();
                break;
            }
        }
    }
}
