// Stand-in for Mobile Ads' IRewardItem.
package com.google.android.gms.internal.ads;

public interface ht {
    int e();

    String c();
}
