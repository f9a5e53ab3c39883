/*
 * Renames the favorite at the row index of the NaviMenuClickListener behind owner when the
 * dialog's button is pressed. It reloads the stored favorites and finds the entry with that row's
 * id. It replaces that entry with a new Favor built from the typed name and the strings captured
 * at construction, then saves. Finally it replaces the same entry in the FavorAdapter and, when it
 * is a separate list, in FavorActivity.favorites, then refreshes.
 */
package app.navi;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import com.zenvovio.sendtonavigation.Favor;
import com.zenvovio.sendtonavigation.FavorActivity;
import com.zenvovio.sendtonavigation.R;

import org.json.JSONException;

public final class FavorRenameListener implements DialogInterface.OnClickListener {
    public final String latLon;
    public final String utm;
    public final String dms;
    public final String oldName;
    /**
     * This value is written into each new Favor, but the stored entry is found with the id read
     * from the adapter row, not with this value.
     */
    public final String favorId;
    public final EditText nameInput;
    public final String mgrs;
    public final String address;
    public final ResponseCallback owner;

    public FavorRenameListener(ResponseCallback owner, EditText nameInput, String favorId, String latLon, String dms, String utm, String mgrs, String address, String oldName) {
        this.owner = owner;
        this.nameInput = nameInput;
        this.favorId = favorId;
        this.latLon = latLon;
        this.dms = dms;
        this.utm = utm;
        this.mgrs = mgrs;
        this.address = address;
        this.oldName = oldName;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which ) {
        try {
            // The text is used as typed, and an empty name is not rejected.
            String favName = nameInput.getText().toString();
            ((FavorAdapter) ((NaviMenuClickListener) owner.owner).owner).displayFavors = NaviPrefs.loadFavorites(((FavorAdapter) ((NaviMenuClickListener) owner.owner).owner).context);
            String id = ((FavorAdapter) ((NaviMenuClickListener) owner.owner).owner).favors.get(((NaviMenuClickListener) owner.owner).index).getId();
            // -1 means no stored favorite has the row's id, so nothing is saved and the
            // could_not_be_renamed toast names oldName.
            int position = NaviPrefs.indexOfFavor(((FavorAdapter) ((NaviMenuClickListener) owner.owner).owner).displayFavors, id);
            // Only the name comes from the input; the coordinate and address strings are the ones
            // passed to the constructor, so a rename writes back the values the dialog was built
            // with.
            if (position != -1) {
                ((FavorAdapter) ((NaviMenuClickListener) owner.owner).owner).displayFavors.set(position, new Favor(favorId, favName, latLon, dms, utm, mgrs, address));
                NaviPrefs.saveFavorites(((FavorAdapter) ((NaviMenuClickListener) owner.owner).owner).context, ((FavorAdapter) ((NaviMenuClickListener) owner.owner).owner).displayFavors);
                ((FavorAdapter) ((NaviMenuClickListener) owner.owner).owner).favors.set(((NaviMenuClickListener) owner.owner).index, new Favor(favorId, favName, latLon, dms, utm, mgrs, address));

                // Keep the activity's own favorites list in sync when it is a different list
                if (FavorActivity.favorites != ((FavorAdapter) ((NaviMenuClickListener) owner.owner).owner).favors) {
                    int sourceIndex = NaviPrefs.indexOfFavor(FavorActivity.favorites, id);
                    if (sourceIndex != -1) {
                        // Each list gets its own new Favor instance instead of a shared one.
                        FavorActivity.favorites.set(sourceIndex, new Favor(favorId, favName, latLon, dms, utm, mgrs, address));
                    } else {
                        // The stored rename is already saved, so this toast only reports that the
                        // activity's list had no entry with the id.
                        Toast.makeText(((FavorAdapter) ((NaviMenuClickListener) owner.owner).owner).context, oldName + "\n" + ((FavorAdapter) ((NaviMenuClickListener) owner.owner).owner).context.getResources().getString(R.string.could_not_be_renamed), Toast.LENGTH_LONG).show();
                    }
                }
                ((FavorAdapter) ((NaviMenuClickListener) owner.owner).owner).refresh();
                // The success toast shows the new name alone.
                Toast.makeText(((FavorAdapter) ((NaviMenuClickListener) owner.owner).owner).context, favName, Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(((FavorAdapter) ((NaviMenuClickListener) owner.owner).owner).context, oldName + "\n" + ((FavorAdapter) ((NaviMenuClickListener) owner.owner).owner).context.getResources().getString(R.string.could_not_be_renamed), Toast.LENGTH_LONG).show();
            }
        } catch (JSONException jsonException) {
            // JSON errors are only printed, and no toast appears.
            jsonException.printStackTrace();
        }
    }
}
