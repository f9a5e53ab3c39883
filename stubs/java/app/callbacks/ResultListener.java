// Stand-in for AppCompat's ToolbarActionBar (compile-only shape).
package app.callbacks;

public class ResultListener {
    public static class ToolbarHolder { public ToolbarLike toolbar; }
    /**
     * Always reports no overflow menu, unlike the real Toolbar.
     */
    public static class ToolbarLike { public boolean isOverflowMenuShowing() { return false; } }
    public interface WindowCallback {
        void onPanelClosed(int f, menu.MenuModel m);
        boolean onPreparePanel(int f, android.view.View v, menu.MenuModel m);
        boolean onMenuOpened(int f, menu.MenuModel m);
    }
    public ToolbarHolder toolbarHolder;
    public WindowCallback windowCallback;
}
