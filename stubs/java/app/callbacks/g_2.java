// Stand-in for AndroidX ActionBarDrawerToggle: the action bar's Up icon as a menu/arrow drawable that toggles the start drawer.
package app.callbacks;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import drawable.ArrowDrawable;

public class g_2 implements DrawerLayout.DrawerListener {
    public final g.d_2 a;
    public final DrawerLayout b;
    public final ArrowDrawable c;
    // open / close content descriptions (no string resources given)
    public final int d;
    public final int e;
    // the "indicator not visible" warning was logged
    public boolean f;

    public g_2(Activity activity, DrawerLayout drawerLayout) {
        a = new DelegatingHandler(0, activity);
        b = drawerLayout;
        c = new ArrowDrawable(((DrawerToggleDelegate) a).getThemedContext());
        d = 0;
        e = 0;
    }

    // setPosition: 0 shows the menu icon, 1 the arrow
    public void e(float position) {
        c.setProgress(position);
    }

    // toggle the start drawer
    public void f() {
        if (b.isDrawerVisible(Gravity.START)) {
            b.closeDrawer(Gravity.START);
        } else {
            b.openDrawer(Gravity.START);
        }
    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
        e(Math.min(1f, Math.max(0f, slideOffset)));
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        e(1f);
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        e(0f);
    }
}
