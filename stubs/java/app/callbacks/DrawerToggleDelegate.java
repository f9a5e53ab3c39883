// Stand-in for ActionBarDrawerToggle.Delegate as the framework action bar delegate implements it.
package app.callbacks;

import android.content.Context;
import android.graphics.drawable.Drawable;

import drawable.ArrowDrawable;

public interface DrawerToggleDelegate extends g.d_2 {
    void setHomeAsUpIndicator(ArrowDrawable arrowDrawable, int contentDescRes);

    void setHomeActionDescription(int contentDescRes);

    boolean isHomeAsUpEnabled();

    Drawable getHomeAsUpIndicator();

    Context getThemedContext();

    @Override
    default boolean j() {
        return isHomeAsUpEnabled();
    }

    /**
     * A drawable that is not an ArrowDrawable throws here; AndroidX takes any Drawable.
     */
    @Override
    default void c(Drawable upDrawable, int contentDescRes) {
        setHomeAsUpIndicator((ArrowDrawable) upDrawable, contentDescRes);
    }
}
