// Stand-in for Play Billing's AcknowledgePurchaseResponseListener.
package r2;

public interface d_2 {
    void b(h_2 result);
}
