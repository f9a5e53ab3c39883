// Stand-in for Play Billing's BillingFlowParams.ProductDetailsParams.
package r2;

public class e_2 {
    public m_2 a;
    public String b;

    public e_2(m2.l_2 builder) {
        a = (m_2) builder.x;
        b = builder.y;
    }
}
