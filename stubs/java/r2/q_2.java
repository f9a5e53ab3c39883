// Stand-in for Play Billing's QueryProductDetailsParams.
package r2;

import java.util.List;

public class q_2 {
    public List a;

    public q_2(g.t0_2 builder) {
        a = (List) builder.x;
    }
}
