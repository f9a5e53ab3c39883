// Stand-in for Mobile Ads' RewardItem (wraps an optional IRewardItem delegate).
package com.google.android.gms.internal.ads;

public class c00 {
    public Object x;

    public c00() {
    }

    public c00(ht delegate) {
        x = delegate;
    }
}
