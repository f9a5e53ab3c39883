// Stand-in for Play Billing's ProductDetails.OneTimePurchaseOfferDetails.
package r2;

public class j_2 {
    public String a;
}
