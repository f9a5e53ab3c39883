// Stand-in for Mobile Ads' InterstitialAd; an ad never loads.
package interstitial;

import android.content.Context;

public abstract class InterstitialAdHolder {
    public static void load(Context context, String adUnitId, f3.f_2 request, r3.b_2 callback) {
    }
}
