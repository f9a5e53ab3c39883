// Stand-in for the support library's AppCompatActivity; getSupportActionBar() wraps the framework action bar.
package android.support.v7.app;

import android.app.ActionBar;
import android.app.Activity;

public class AppCompatActivity extends Activity {
    // support ActionBar: the two setters SelectNaviActivity uses
    public static class SupportActionBar {
        public final ActionBar bar;

        public SupportActionBar(ActionBar bar) {
            this.bar = bar;
        }

        // setDisplayShowHomeEnabled
        public void a(boolean showHome) {
            bar.setDisplayShowHomeEnabled(showHome);
        }

        // setIcon
        public void a(int resId) {
            bar.setIcon(resId);
        }
    }

    // getSupportActionBar; null when the window has no action bar
    public SupportActionBar g() {
        ActionBar bar = getActionBar();
        return bar == null ? null : new SupportActionBar(bar);
    }
}
