// Stand-in for Play Billing's BillingClientStateListener.
package r2;

public interface c_2 {
    void a(h_2 result);

    void c();
}
