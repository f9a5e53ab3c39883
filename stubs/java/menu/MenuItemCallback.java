// Stand-in for AppCompat's MenuBuilder.Callback.
package menu;

import android.view.MenuItem;

/**
 * Gets item clicks and change notices for a MenuModel.
 */
public interface MenuItemCallback {
    boolean onOptionsItemClick(MenuModel menu, MenuItem item);

    void onMenuChanged(MenuModel menu);
}
