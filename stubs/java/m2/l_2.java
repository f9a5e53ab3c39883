// Stand-in for Play Billing's BillingFlowParams.ProductDetailsParams.Builder.
package m2;

public class l_2 {
    public Object x;
    public String y;
}
