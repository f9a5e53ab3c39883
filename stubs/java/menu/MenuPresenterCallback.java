// Stand-in for AppCompat's MenuPresenter.Callback.
package menu;

/**
 * Gets notices when a MenuModel closes or a submenu opens.
 */
public interface MenuPresenterCallback {
    void onMenuClosed(MenuModel menu, boolean allMenusAreClosing);

    boolean onSubMenuSelected(MenuModel menu);
}
