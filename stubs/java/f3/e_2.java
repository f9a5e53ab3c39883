// Stand-in for Mobile Ads' AdRequest.Builder.
package f3;

public class e_2 {
}
