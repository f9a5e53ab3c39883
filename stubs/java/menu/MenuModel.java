// Stand-in for AppCompat's MenuBuilder, wrapping a framework android.view.Menu.
package menu;

import android.view.Menu;

public class MenuModel {
    public final Menu menu;
    public MenuItemCallback callback;
    public boolean iconsVisible;

    public MenuModel(Menu menu) {
        this.menu = menu;
    }

    public void close(boolean allMenusAreClosing) {
        menu.close();
    }
}
