// Stand-in for Play Billing's holder of the PurchasesUpdatedListener inside BillingClientImpl.
package r2;

public class v_2 {
    public o_2 y;

    public v_2(o_2 listener) {
        y = listener;
    }
}
