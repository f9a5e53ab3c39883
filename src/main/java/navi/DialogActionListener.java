package navi;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.zenvovio.sendtonavigation.NaviActivity;

/**
 * Buttons of the navigation screen's dialogs: mode 0 (search on the web) and 1 (help video) open
 * arg, mode 2 opens the store listing of package arg. Each then finishes the screen.
 */
public final class DialogActionListener implements DialogInterface.OnClickListener {
    public final NaviActivity activity;
    public final String arg;
    public final int mode;

    public DialogActionListener(NaviActivity activity, String arg, int mode) {
        this.activity = activity;
        this.arg = arg;
        this.mode = mode;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            if (mode == 2) {
                Intent store = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + arg));
                store.setPackage("com.android.vending");
                try {
                    activity.startActivity(store);
                } catch (Exception e) {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + arg)));
                }
            } else {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(arg)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        activity.finish();
    }
}
