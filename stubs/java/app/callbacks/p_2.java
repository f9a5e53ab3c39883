// Stand-in for AppCompatActivity's delegate and support action bar, built on Activity.getActionBar().
package app.callbacks;

import android.app.ActionBar;
import android.view.MenuInflater;

public class p_2 extends g.p_2 {
    public m0_2 delegate;

    // getDelegate: the same object on every call
    public m0_2 H() {
        if (delegate == null) {
            delegate = new m0_2(this);
        }
        return delegate;
    }

    // getSupportActionBar: the toolbar action bar once one is set, else the window's own, else null
    public b_2 I() {
        if (delegate != null && delegate.K != null) {
            return delegate.K;
        }
        ActionBar bar = getActionBar();
        return bar == null ? null : new b_2(bar);
    }

    // getMenuInflater: built once (delegate.L) on the action bar's themed context, so action views
    // such as the toolbar's SearchView take the toolbar's theme
    @Override
    public MenuInflater getMenuInflater() {
        m0_2 d = H();
        if (d.L == null) {
            ActionBar bar = getActionBar();
            d.L = new MenuInflater(bar != null ? bar.getThemedContext() : this);
        }
        return (MenuInflater) d.L;
    }
}
