// Stand-in for Play Billing's QueryProductDetailsParams.Product.Builder.
package m2;

public class c_2 {
    public String x;
    public String y;
}
