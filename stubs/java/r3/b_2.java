// Stand-in for Mobile Ads' AdLoadCallback (failed / loaded).
package r3;

public abstract class b_2 {
    public void k(f3.k_2 error) {
    }

    public void l(Object ad) {
    }
}
