// Stand-in for Play Billing's PendingPurchasesParams.
package r2;

public class i_2 {
    public boolean a, b;
}
