// Stand-in for ActionBarDrawerToggle.Delegate.
package g;

import android.graphics.drawable.Drawable;

public interface d_2 {
    // isNavigationVisible
    boolean j();

    // setActionBarUpIndicator
    void c(Drawable upDrawable, int contentDescRes);
}
