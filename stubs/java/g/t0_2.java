// Stand-in for Play Billing's QueryProductDetailsParams.Builder.
package g;

public class t0_2 {
    public Object x;
}
