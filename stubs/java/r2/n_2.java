// Stand-in for Play Billing's PurchasesResponseListener.
package r2;

import java.util.List;

public interface n_2 {
    void c(h_2 result, List purchases);
}
