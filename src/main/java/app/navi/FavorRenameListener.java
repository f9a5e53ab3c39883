package app.navi;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import com.zenvovio.sendtonavigation.Favor;
import com.zenvovio.sendtonavigation.FavorActivity;
import com.zenvovio.sendtonavigation.R;

import org.json.JSONException;

/**
 * Rename handler for one favorite. The favorite is rebuilt from the values captured when the
 * dialog opened, and only the name comes from the input field.
 */
public final class FavorRenameListener implements DialogInterface.OnClickListener {
    public final String title;
    public final String keywords;
    public final String detail;
    public final String oldName;
    public final String key;
    public final EditText nameInput;
    public final String extra1;
    public final String extra2;
    public final ResponseCallback owner;

    public FavorRenameListener(ResponseCallback owner, EditText nameInput, String key, String title, String detail, String keywords, String extra1, String extra2, String oldName) {
        this.owner = owner;
        this.nameInput = nameInput;
        this.key = key;
        this.title = title;
        this.detail = detail;
        this.keywords = keywords;
        this.extra1 = extra1;
        this.extra2 = extra2;
        this.oldName = oldName;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which ) {
        try {
            String favName = nameInput.getText().toString();
            ((FavorAdapter) ((NaviMenuClickListener) owner.owner).owner).displayFavors = NaviPrefs.loadFavorites(((FavorAdapter) ((NaviMenuClickListener) owner.owner).owner).context);
            // The row is matched by id, so the stored list and the shown list need not share
            // positions.
            String id = ((FavorAdapter) ((NaviMenuClickListener) owner.owner).owner).favors.get(((NaviMenuClickListener) owner.owner).index).getId();
            int position = NaviPrefs.indexOfFavor(((FavorAdapter) ((NaviMenuClickListener) owner.owner).owner).displayFavors, id);
            // -1 means the id is no longer stored. Nothing changes, and the old name is shown with
            // could_not_be_renamed.
            if (position != -1) {
                ((FavorAdapter) ((NaviMenuClickListener) owner.owner).owner).displayFavors.set(position, new Favor(key, favName, title, detail, keywords, extra1, extra2));
                NaviPrefs.saveFavorites(((FavorAdapter) ((NaviMenuClickListener) owner.owner).owner).context, ((FavorAdapter) ((NaviMenuClickListener) owner.owner).owner).displayFavors);
                ((FavorAdapter) ((NaviMenuClickListener) owner.owner).owner).favors.set(((NaviMenuClickListener) owner.owner).index, new Favor(key, favName, title, detail, keywords, extra1, extra2));

                // Keep the activity's own favorites list in sync when it is a different list
                if (FavorActivity.favorites != ((FavorAdapter) ((NaviMenuClickListener) owner.owner).owner).favors) {
                    // This is a reference comparison. When the activity uses the adapter's own
                    // list, the set above has already updated it.
                    int sourceIndex = NaviPrefs.indexOfFavor(FavorActivity.favorites, id);
                    if (sourceIndex != -1) {
                        FavorActivity.favorites.set(sourceIndex, new Favor(key, favName, title, detail, keywords, extra1, extra2));
                    } else {
                        Toast.makeText(((FavorAdapter) ((NaviMenuClickListener) owner.owner).owner).context, oldName + "\n" + ((FavorAdapter) ((NaviMenuClickListener) owner.owner).owner).context.getResources().getString(R.string.could_not_be_renamed), Toast.LENGTH_LONG).show();
                    }
                }
                ((FavorAdapter) ((NaviMenuClickListener) owner.owner).owner).refresh();
                // On success the toast shows the new name, not the old one.
                Toast.makeText(((FavorAdapter) ((NaviMenuClickListener) owner.owner).owner).context, favName, Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(((FavorAdapter) ((NaviMenuClickListener) owner.owner).owner).context, oldName + "\n" + ((FavorAdapter) ((NaviMenuClickListener) owner.owner).owner).context.getResources().getString(R.string.could_not_be_renamed), Toast.LENGTH_LONG).show();
            }
        } catch (JSONException jsonException) {
            // A JSONException skips every remaining step, and the user sees no toast.
            jsonException.printStackTrace();
        }
    }
}
