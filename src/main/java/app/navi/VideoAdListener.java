/*
 * Keeps the shop's rewarded-ad state in step with ad loading. One callback clears the stored ad,
 * disables the reward button and shows a loading message; the other stores the loaded ad, enables
 * the button and shows a ready message.
 */
package app.navi;

import android.graphics.Color;
import android.util.Log;

import com.google.android.gms.internal.ads.ut;
import com.zenvovio.sendtonavigation.R;
import com.zenvovio.sendtonavigation.ShopActivity;

public final class VideoAdListener extends r3.b_2 {
    public final ShopActivity shop;

    public VideoAdListener(final ShopActivity shop) {
        this.shop = shop;
    }

    @Override
    public void k(final f3.k_2 event) {
        Log.d("vedd", (String) event.y);
        // Set the message as loading
        shop.rewardedAd = null;
        shop.rewardedButton.setEnabled(false);
        d6.a_2.o(shop, R.string.shop_video_loading, shop.shopInfoView2);
        shop.shopInfoView2.setTextColor(Color.parseColor("#A08554"));
    }

    @Override
    public void l(final Object ad) {
        // The cast assumes the loaded ad is a ut; any other type throws ClassCastException.
        shop.rewardedAd = (ut) ad;
        shop.rewardedButton.setEnabled(true);
        // Set the message as ready
        d6.a_2.o(shop, R.string.shop_video_ready, shop.shopInfoView2);
        shop.shopInfoView2.setTextColor(Color.parseColor("#01875F"));
    }
}
