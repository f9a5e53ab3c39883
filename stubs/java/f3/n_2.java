// Stand-in for Mobile Ads' OnUserEarnedRewardListener.
package f3;

public interface n_2 {
    void b(com.google.android.gms.internal.ads.c00 reward);
}
