// Stand-in for Mobile Ads' RewardedAd; an ad never loads by itself, and showing only keeps the reward listener.
package com.google.android.gms.internal.ads;

import android.app.Activity;
import android.content.Context;

public class ut {
    public vt c = new vt();
    // The listener given to b(); a test calls shown.b(new c00()) to grant the reward.
    public f3.n_2 shown;
    // The callback of the last load request; only a test hands it an ad (loading.l(new ut())).
    public static r3.b_2 loading;

    public static void a(Context context, String adUnitId, f3.f_2 request, r3.b_2 callback) {
        loading = callback;
    }

    public void b(Activity activity, f3.n_2 listener) {
        shown = listener;
    }
}
