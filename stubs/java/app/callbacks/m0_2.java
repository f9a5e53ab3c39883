// Stand-in for AppCompat's AppCompatDelegateImpl: host, action bar and window callback; b() installs a Toolbar action bar.
package app.callbacks;

import android.app.ActionBar;
import android.app.Activity;

public class m0_2 {
    // window callback wrapper; x is the action bar's menu callback
    public static class WindowCallback {
        public final Activity host;
        public Object x;

        public WindowCallback(Activity host) {
            this.host = host;
        }
    }

    public Object F;
    public b_2 K;
    public Object L;
    public CharSequence M;
    public final WindowCallback I;

    public m0_2(Activity host) {
        F = host;
        M = host.getTitle();
        I = new WindowCallback(host);
    }

    // initWindowDecorActionBar: wraps the action bar the window decor supplies, if any
    public void B() {
        ActionBar bar = ((Activity) F).getActionBar();
        if (K == null && bar != null) {
            K = new a1_2(bar);
        }
    }

    // invalidateOptionsMenu; a toolbar action bar is installed on the framework first
    public void b() {
        Activity activity = (Activity) F;
        if (K instanceof v0_2) {
            activity.setActionBar(((v0_2) K).toolbar);
        }
        activity.invalidateOptionsMenu();
    }
}
