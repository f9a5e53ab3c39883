// Stand-in for AppCompat's WindowDecorActionBar: the action bar the window decor supplies.
package app.callbacks;

public class a1_2 extends b_2 {
    public a1_2(android.app.ActionBar bar) {
        super(bar);
    }
}
