// Stand-in for Mobile Ads' RewardedAd content-callback holder.
package com.google.android.gms.internal.ads;

public class vt {
    public f3.j_2 w;
}
