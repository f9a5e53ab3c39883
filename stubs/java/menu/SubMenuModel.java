// Stand-in for AppCompat's SubMenuBuilder (shape only).
package menu;

import android.view.Menu;

public class SubMenuModel extends MenuModel {
    public static class Item {
        public int id;
    }

    public Item item;
    public MenuModel root;

    public SubMenuModel(Menu menu, MenuModel root) {
        super(menu);
        this.root = root;
    }

    /**
     * Gives the menu passed in; AppCompat's asks its parent instead.
     */
    public MenuModel getRootMenu() {
        return root;
    }
}
