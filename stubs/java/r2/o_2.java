// Stand-in for Play Billing's PurchasesUpdatedListener.
package r2;

import java.util.List;

public interface o_2 {
    void a(h_2 result, List purchases);
}
