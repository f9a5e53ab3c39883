// Stand-in for Play Billing's ProductDetails.PricingPhases.
package r2;

import java.util.List;

public class t_2 {
    public List a;

    public t_2(List phases) {
        a = phases;
    }
}
