// Stand-in for Mobile Ads' FullScreenContentCallback.
package f3;

public abstract class j_2 {
}
