// Stand-in for AppCompat's ActionBar: forwards to a framework android.app.ActionBar.
package app.callbacks;

import android.app.ActionBar;

public class b_2 {
    public ActionBar bar;

    /**
     * Built without a framework bar, each setter below does nothing.
     */
    public b_2() {
    }

    public b_2(ActionBar bar) {
        this.bar = bar;
    }

    public ActionBar frameworkBar() {
        return bar;
    }

    // setTitle(int)
    public void M(int resId) {
        ActionBar b = frameworkBar();
        if (b != null) {
            b.setTitle(resId);
        }
    }

    // setDisplayHomeAsUpEnabled
    public void H(boolean showHomeAsUp) {
        ActionBar b = frameworkBar();
        if (b != null) {
            b.setDisplayHomeAsUpEnabled(showHomeAsUp);
        }
    }

    // setHomeButtonEnabled(true), its argument folded in
    public void I() {
        ActionBar b = frameworkBar();
        if (b != null) {
            b.setHomeButtonEnabled(true);
        }
    }

    // onDestroy
    public void u() {
    }
}
