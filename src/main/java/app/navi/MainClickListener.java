/*
 * Handles three buttons on MainActivity, chosen by mode: 0 closes the task, 1 tries to launch an
 * intent and falls back to the Maps store page, and any other value opens FavorActivity.
 */
package app.navi;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.zenvovio.sendtonavigation.FavorActivity;
import com.zenvovio.sendtonavigation.MainActivity;
import com.zenvovio.sendtonavigation.R;

public final class MainClickListener implements View.OnClickListener {
    public final int mode;
    public final MainActivity activity;

    public MainClickListener(MainActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0:
                // finishAndRemoveTask also removes the task from the recents list.
                activity.finishAndRemoveTask();
                break;
            case 1:
                // getLaunchIntentForPackage returns null when the package has no launcher entry.
                // setPackage then throws, and the catch shows the toast and opens the store page
                // instead.
                Intent intent = activity.getPackageManager().getLaunchIntentForPackage("com.google.android.apps.maps");
                try {
                    intent.setPackage("com.android.vending");
                    activity.startActivity(intent);
                } catch (Exception e) {
                    Toast.makeText(activity, "Google Maps\u2122 " + activity.getResources().getString(R.string.app_is_not_installed), Toast.LENGTH_LONG).show();
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.google.android.apps.maps")));
                }
                // Runs on both paths, so MainActivity closes whether or not the launch succeeded.
                activity.finish();
                break;
            default:
                activity.startActivity(new Intent(activity, FavorActivity.class));
                break;
        }
    }
}
