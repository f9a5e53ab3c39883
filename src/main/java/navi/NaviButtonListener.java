package navi;

import android.view.View;

import com.zenvovio.sendtonavigation.NaviActivity;
import com.zenvovio.sendtonavigation.R;
import com.zenvovio.sendtonavigation.SettingsActivity;

import app.navi.NaviMenuHost;
import app.navi.ResponseCallback;
import inflater.MenuXmlInflater;
import menu.MenuPopupController;
import popup.AnchoredPopupMenu;

/**
 * Slots 0-3 are the four navigation buttons (top left, top right, bottom left, bottom right);
 * slot 4 is the floating button that opens the screen's popup menu.
 */
public final class NaviButtonListener implements View.OnClickListener {
    public final NaviActivity activity;
    public final int slot;

    public NaviButtonListener(NaviActivity activity, int slot) {
        this.activity = activity;
        this.slot = slot;
    }

    @Override
    public void onClick(View view) {
        if (slot == 4) {
            AnchoredPopupMenu popupMenu = new AnchoredPopupMenu(activity, view);
            new MenuXmlInflater(activity).inflate(R.menu.menu_navi, popupMenu.menu);
            // Any kind other than 2 routes the items to DelegatingHandler's navigation screen menu.
            popupMenu.itemClickListener = new ResponseCallback(10, new NaviMenuHost(activity));
            MenuPopupController helper = popupMenu.helper;
            if (!helper.isShowing()) {
                if (helper.anchor != null) {
                    helper.showPopup(0, 0, false, false);
                    return;
                }
                throw new IllegalStateException("MenuPopupHelper cannot be used without an anchor");
            }
            return;
        }
        String[] names = {SettingsActivity.naviTopLeft, SettingsActivity.naviTopRight,
                SettingsActivity.naviBottomLeft, SettingsActivity.naviBottomRight};
        // launchNavigation splits latLon, so it runs only once the destination is known or failed.
        if (activity.latLon == null || activity.latLon.equals("")) {
            return;
        }
        if (activity.latLon.equals("update")) {
            NaviActivity.showUpdateDialog(activity);
        } else if (activity.latLon.equals("yok")) {
            activity.launchNavigation("yok");
        } else {
            activity.naviKey = names[slot];
            activity.launchNavigation(names[slot]);
        }
    }
}
