// Stand-in for Play Billing's QueryPurchasesParams / AcknowledgePurchaseParams builder.
package r2;

public class a_2 {
    public final int mode;
    public String x;

    public a_2(int mode) {
        this.mode = mode;
    }

    public a_2 a() {
        return this;
    }
}
