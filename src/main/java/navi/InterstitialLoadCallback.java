/*
 * Records the result of NaviActivity's interstitial load: l keeps the loaded ad in
 * mInterstitialAd, and k sets the field to null when loading fails.
 */
package navi;

import com.zenvovio.sendtonavigation.NaviActivity;

import interstitial.InterstitialAdHolder;

// Keeps NaviActivity's interstitial once loaded; drops it when loading fails.
public final class InterstitialLoadCallback extends r3.b_2 {
    public final NaviActivity activity;

    public InterstitialLoadCallback(NaviActivity activity) {
        this.activity = activity;
    }

    @Override
    public void k(f3.k_2 error) {
        activity.mInterstitialAd = null;
    }

    @Override
    public void l(Object ad) {
        // The cast requires the loaded object to be an InterstitialAdHolder.
        activity.mInterstitialAd = (InterstitialAdHolder) ad;
    }
}
