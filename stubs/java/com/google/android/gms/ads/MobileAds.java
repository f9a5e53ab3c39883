// Stand-in for Mobile Ads' MobileAds; initialisation does nothing.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static void a(Context context, k3.b_2 listener) {
    }
}
