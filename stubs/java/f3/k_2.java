// Stand-in for Mobile Ads' LoadAdError.
package f3;

public class k_2 {
    public int x;
    public Object y;

    public k_2(int code, String msg) {
        x = code;
        y = msg;
    }
}
