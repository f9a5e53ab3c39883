// Stand-in for Mobile Ads' AdRequest.
package f3;

public class f_2 {
    public f_2(e_2 builder) {
    }
}
