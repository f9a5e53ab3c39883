// Stand-in for AppCompat's MenuPopupHelper, showing a framework android.widget.PopupMenu.
package menu;

import android.view.View;
import android.widget.PopupMenu;

public class MenuPopupController {
    public View anchor;
    public final PopupMenu popup;
    public final MenuModel menu;
    public boolean showing;

    public MenuPopupController(PopupMenu popup, MenuModel menu, View anchor) {
        this.popup = popup;
        this.menu = menu;
        this.anchor = anchor;
        popup.setOnDismissListener(p -> showing = false);
    }

    public boolean isShowing() {
        return showing;
    }

    // The framework popup places itself at the anchor; offsets and title are not used.
    public void showPopup(int x, int y, boolean useOffsets, boolean showTitle) {
        popup.setForceShowIcon(menu.iconsVisible);
        popup.show();
        showing = true;
    }
}
