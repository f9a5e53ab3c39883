// Stand-in for Play Billing's BillingResults constants.
package r2;

public class w_2 {
    public static final h_2 a = new h_2(0, "");
    public static final h_2 b = new h_2(3, "Acknowledge is not supported.");
    public static final h_2 f = new h_2(-2, "Extra params are not supported.");
    public static final h_2 g = new h_2(5, "Invalid purchase token.");
    public static final h_2 j = new h_2(-1, "Service disconnected.");
    public static final h_2 k = new h_2(-3, "Timeout.");
    public static final h_2 l = new h_2(-2, "Subscriptions are not supported.");
    public static final h_2 m = new h_2(-2, "Multi-item purchases are not supported.");
    public static final h_2 n = new h_2(-2, "Offer tokens are not supported.");
    public static final h_2 o = new h_2(-2, "ProductDetails are not supported.");
    public static final h_2 q = new h_2(5, "No purchases listener.");

    public static h_2 a(String msg, int code) {
        return new h_2(code, msg);
    }
}
