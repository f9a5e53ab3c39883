// Stand-in for Play Billing's timeout task; the stand-in never times out, so it never runs.
package k;

public class k_2 implements Runnable {
    public k_2(Object client, Object listener, int mode) {
    }

    @Override
    public void run() {
    }
}
