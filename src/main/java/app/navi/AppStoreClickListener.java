/*
 * Handles a dialog button according to the action fixed at construction. It either sends the user
 * to the app's store listing or simply closes NaviActivity.
 */
package app.navi;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.zenvovio.sendtonavigation.NaviActivity;

public final class AppStoreClickListener implements DialogInterface.OnClickListener {

    public final int action;

    public final NaviActivity activity;

    public AppStoreClickListener(NaviActivity naviActivity, int action) {
        this.action = action;
        this.activity = naviActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        final int action = this.action;
        final NaviActivity activity = this.activity;
        // Action 0 leaves the activity open. Action 1 opens the store listing and then finishes.
        // Actions 2 and 3, and any other value, only finish.
        switch (action) {
            case 0:
                break;
            case 1:
                final Intent storeIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.zenvovio.sendtonavigation"));
                // The store intent is pinned to the store app's package. If starting it throws,
                // the same listing opens as a web page instead.
                try {
                    storeIntent.setPackage("com.android.vending");
                    activity.startActivity(storeIntent);
                } catch (Exception unused) {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.zenvovio.sendtonavigation")));
                }
                activity.finish();
                break;
            case 2:
                activity.finish();
                break;
            case 3:
                activity.finish();
                break;
            default:
                activity.finish();
                break;
        }
    }
}
