// Stand-in for Play Billing's ProductDetails.PricingPhase.
package r2;

public class k_2 {
    public String a;

    public k_2(String formattedPrice) {
        a = formattedPrice;
    }
}
