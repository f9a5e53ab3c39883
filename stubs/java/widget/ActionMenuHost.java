// Stand-in for AppCompat's ActionMenuPresenter (shape only).
package widget;

public class ActionMenuHost {
    public menu.MenuPresenterCallback presenterCallback;
    public menu.MenuModel menu;
    public int openSubMenuId;
}
