// Stand-in for Play Billing's BillingFlowParams.SubscriptionUpdateParams.
package d0;

public class d_2 {
    public int b;
    public Object c, d;

    public d_2(int unused) {
    }
}
