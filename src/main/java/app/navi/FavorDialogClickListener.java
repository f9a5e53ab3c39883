/*
 * Handles a dialog button press, with mode choosing one of two actions. Modes 0 and 1 open url
 * with an ACTION_VIEW intent from the NaviAdapter's context and then finish that activity. Any
 * other mode deletes the favorite at the row index of the NaviMenuClickListener that sits behind a
 * ResponseCallback owner. For that it reloads the stored favorites, removes the entry with the
 * row's id and saves the list. It then removes the row from the FavorAdapter and from
 * FavorActivity.favorites, updates the count label and refreshes; url is only toast text in this
 * case.
 */
package app.navi;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.zenvovio.sendtonavigation.FavorActivity;
import com.zenvovio.sendtonavigation.R;

import org.json.JSONException;

public final class FavorDialogClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final String url;
    /**
     * In modes 0 and 1 this must be a NaviMenuClickListener whose owner is a NaviAdapter. In any
     * other mode it must be a ResponseCallback whose owner is a NaviMenuClickListener over a
     * FavorAdapter; any other pairing throws ClassCastException in onClick.
     */
    public final Object owner;

    public FavorDialogClickListener(int mode, Object owner, String url) {
        this.mode = mode;
        this.owner = owner;
        this.url = url;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int i = this.mode;
        String str = this.url;
        Object obj = this.owner;
        switch (i) {
            case 0:
                // Modes 0 and 1 run the same steps, and finish() follows startActivity, so the
                // activity holding the list closes once the viewer is launched.
                NaviMenuClickListener listener = (NaviMenuClickListener) obj;
                ((NaviAdapter) listener.owner).context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(str)));
                ((Activity) ((NaviAdapter) listener.owner).context).finish();
                return;
            case 1:
                NaviMenuClickListener listener2 = (NaviMenuClickListener) obj;
                ((NaviAdapter) listener2.owner).context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(str)));
                ((Activity) ((NaviAdapter) listener2.owner).context).finish();
                return;
            default:
                // The stored list is reloaded first, so the removal and the save act on what is in
                // preferences and not on an older displayFavors.
                try {
                    ((FavorAdapter) ((NaviMenuClickListener) ((ResponseCallback) obj).owner).owner).displayFavors = NaviPrefs.loadFavorites(((FavorAdapter) ((NaviMenuClickListener) ((ResponseCallback) obj).owner).owner).context);
                    // The row is matched by id, not by index, because the stored list and the
                    // adapter's favors list are separate and may be ordered differently.
                    String id = ((FavorAdapter) ((NaviMenuClickListener) ((ResponseCallback) obj).owner).owner).favors.get(((NaviMenuClickListener) ((ResponseCallback) obj).owner).index).getId();
                    int position = NaviPrefs.indexOfFavor(((FavorAdapter) ((NaviMenuClickListener) ((ResponseCallback) obj).owner).owner).displayFavors, id);
                    // -1 means no stored favorite has this id, so nothing changes and the
                    // could_not_be_deleted toast is shown.
                    if (position != -1) {
                        ((FavorAdapter) ((NaviMenuClickListener) ((ResponseCallback) obj).owner).owner).displayFavors.remove(position);
                        // The shortened list is saved before the adapter row is removed, and that
                        // removal passes the int index, so it removes by position.
                        NaviPrefs.saveFavorites(((FavorAdapter) ((NaviMenuClickListener) ((ResponseCallback) obj).owner).owner).context, ((FavorAdapter) ((NaviMenuClickListener) ((ResponseCallback) obj).owner).owner).displayFavors);
                        ((FavorAdapter) ((NaviMenuClickListener) ((ResponseCallback) obj).owner).owner).favors.remove(((NaviMenuClickListener) ((ResponseCallback) obj).owner).index);
                        // Keep the activity's own favorites list in sync when it is a different list
                        if (FavorActivity.favorites != ((FavorAdapter) ((NaviMenuClickListener) ((ResponseCallback) obj).owner).owner).favors) {
                            // FavorActivity.favorites is searched by id only when it is a separate
                            // list; if it is the adapter's list, the row is already gone.
                            int sourceIndex = NaviPrefs.indexOfFavor(FavorActivity.favorites, id);
                            if (sourceIndex != -1) {
                                FavorActivity.favorites.remove(sourceIndex);
                            } else {
                                // The stored delete is already saved, so this toast only reports
                                // that the activity's list had no matching entry.
                                Toast.makeText(((FavorAdapter) ((NaviMenuClickListener) ((ResponseCallback) obj).owner).owner).context, str + "\n" + ((FavorAdapter) ((NaviMenuClickListener) ((ResponseCallback) obj).owner).owner).context.getResources().getString(R.string.could_not_be_deleted), Toast.LENGTH_LONG).show();
                            }
                        }
                        FavorActivity activity = (FavorActivity) ((FavorAdapter) ((NaviMenuClickListener) ((ResponseCallback) obj).owner).owner).callback;
                        int count = ((FavorAdapter) ((NaviMenuClickListener) ((ResponseCallback) obj).owner).owner).favors.size();
                        // The count is read after the removal, so a list that held 5 favorites
                        // shows the favorites_count text followed by 4.
                        activity.countText.setText(activity.getResources().getString(R.string.favorites_count) + count);
                        ((FavorAdapter) ((NaviMenuClickListener) ((ResponseCallback) obj).owner).owner).refresh();
                        Toast.makeText(((FavorAdapter) ((NaviMenuClickListener) ((ResponseCallback) obj).owner).owner).context, str + "\n" + ((FavorAdapter) ((NaviMenuClickListener) ((ResponseCallback) obj).owner).owner).context.getResources().getString(R.string.deleted), Toast.LENGTH_LONG).show();
                        return;
                    }
                    Toast.makeText(((FavorAdapter) ((NaviMenuClickListener) ((ResponseCallback) obj).owner).owner).context, str + "\n" + ((FavorAdapter) ((NaviMenuClickListener) ((ResponseCallback) obj).owner).owner).context.getResources().getString(R.string.could_not_be_deleted), Toast.LENGTH_LONG).show();
                    return;
                } catch (JSONException jsonException) {
                    // A JSONException from loading or saving is only printed, and no toast is
                    // shown.
                    jsonException.printStackTrace();
                    return;
                }
        }
    }
}
