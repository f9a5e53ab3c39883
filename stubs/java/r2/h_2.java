// Stand-in for Play Billing's BillingResult.
package r2;

public class h_2 {
    public int b;
    public String a;

    public h_2(int code, String msg) {
        b = code;
        a = msg;
    }
}
