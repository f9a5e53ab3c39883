package app.navi;

// Full-screen callback of the shop's rewarded video; the ad stand-in never calls it.
public final class ShopVideoCallback extends f3.j_2 {
    public final int mode;
    public final Object target;

    public ShopVideoCallback(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }
}
