// Stand-in for the AndroidX unchecked wrapper exception (a RuntimeException around a cause).
package androidx.fragment.app;

public class q_2 extends RuntimeException {
    public q_2(Throwable cause) {
        super(cause);
    }
}
