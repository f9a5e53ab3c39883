// Stand-in for AppCompat's ToolbarActionBar: keeps the Toolbar that the delegate installs with Activity.setActionBar.
package app.callbacks;

import android.app.ActionBar;

import androidx.appcompat.widget.Toolbar;

public class v0_2 extends b_2 {
    public final Toolbar toolbar;
    public final m0_2.WindowCallback callback;
    // menu callback; the framework's own toolbar action bar serves the menu, so nothing is routed through it
    public Object y;

    public v0_2(Toolbar toolbar, CharSequence title, m0_2.WindowCallback callback) {
        this.toolbar = toolbar;
        this.callback = callback;
        toolbar.setTitle(title);
    }

    // after installation the host's framework action bar wraps this toolbar
    @Override
    public ActionBar frameworkBar() {
        return callback.host.getActionBar();
    }
}
