// Stand-in for AppCompat's PopupMenu, built on android.widget.PopupMenu.
package popup;

import android.content.Context;
import android.view.View;
import android.widget.PopupMenu;

import app.callbacks.DelegatingHandler;

import menu.MenuModel;
import menu.MenuPopupController;

/**
 * Builds a framework PopupMenu whose item clicks go to the MenuModel's DelegatingHandler callback.
 */
public class AnchoredPopupMenu extends widget.PopupMenuHost {
    public final Context context;
    public final MenuModel menu;
    public final MenuPopupController helper;

    public AnchoredPopupMenu(Context context, View anchor) {
        this.context = context;
        PopupMenu popup = new PopupMenu(context, anchor);
        menu = new MenuModel(popup.getMenu());
        menu.callback = new DelegatingHandler(3, this);
        helper = new MenuPopupController(popup, menu, anchor);
        popup.setOnMenuItemClickListener(item -> menu.callback.onOptionsItemClick(menu, item));
    }
}
