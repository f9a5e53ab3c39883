// Stand-in for Play Billing's ProductDetails.SubscriptionOfferDetails.
package r2;

public class l_2 {
    public String a;
    public t_2 b;

    public l_2(String offerToken, t_2 phases) {
        a = offerToken;
        b = phases;
    }
}
