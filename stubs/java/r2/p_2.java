// Stand-in for Play Billing's QueryProductDetailsParams.Product.
package r2;

public class p_2 {
    public String a;
    public String b;

    public p_2(m2.c_2 builder) {
        a = builder.x;
        b = builder.y;
    }
}
