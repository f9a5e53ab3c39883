// Stand-in for Play Billing's BillingFlowParams.
package r2;

public class g_2 {
    public String b, c;
    public boolean d, e;
    public Object f, g, h;

    public g_2(int unused) {
    }

    public String a() {
        return b;
    }
}
