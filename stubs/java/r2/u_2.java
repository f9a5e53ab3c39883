// Stand-in for Play Billing's log-event factory; the events are only logged.
package r2;

public class u_2 {
    public static Object a(int reason, int operation, h_2 result) {
        return null;
    }
}
