/*
 * Lets favourite rows be reordered by dragging and saves the new order afterwards. onMove shifts
 * the item within the adapter's favors list as the drag goes, and onSelectedChanged lifts and
 * tints the dragged row. a restores the row's elevation, position and colour, then builds the list
 * to save. How it builds that list depends on SettingsActivity.appStatus and on whether the
 * adapter's list is the very object FavorActivity.favorites. It stores the list through NaviPrefs
 * and refreshes the adapter.
 */
package app.navi;

import android.graphics.Color;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvovio.sendtonavigation.FavorActivity;
import com.zenvovio.sendtonavigation.R;
import com.zenvovio.sendtonavigation.SettingsActivity;

import java.util.ArrayList;

import m1.l1_2;

import org.json.JSONException;

public final class FavorItemTouchCallback extends m1.v_2 {
    public final FavorAdapter adapter;

    public FavorItemTouchCallback(FavorAdapter adapter) {
        a = -1;
        this.adapter = adapter;
    }

    // Rows are dragged up or down. Swiping is off.
    @Override
    public int getMovementFlags(RecyclerView recyclerView, l1_2 holder) {
        return makeMovementFlags(UP | DOWN, 0);
    }

    // Only the adapter's list changes while dragging. clearView saves the order when the drag ends.
    @Override
    public boolean onMove(RecyclerView recyclerView, l1_2 from, l1_2 to) {
        int fromPos = from.getAdapterPosition();
        int toPos = to.getAdapterPosition();
        // Remove-then-insert shifts the rows between. For A,B,C moving from 0 to 2: removing A
        // leaves B,C, and inserting at 2 gives B,C,A.
        adapter.favors.add(toPos, adapter.favors.remove(fromPos));
        adapter.notifyItemMoved(fromPos, toPos);
        return true;
    }

    @Override
    public void onSwiped(l1_2 holder, int direction) {
    }

    // The dragged row is lifted and highlighted. clearView puts both back.
    @Override
    public void onSelectedChanged(l1_2 holder, int actionState) {
        if (actionState == ACTION_STATE_DRAG && holder instanceof final FavorViewHolder vh) {
            // The old elevation is kept in a view tag so the row can be lowered back later.
            vh.a.setTag(R.id.item_touch_helper_previous_elevation, vh.a.getElevation());
            l0.g0_2.s(vh.a, vh.a.getElevation() + 8f);
            vh.card.setBackgroundColor(Color.parseColor("#5E86B0"));
        }
    }

    @Override
    public void a(l1_2 holder) {
        final View view = holder.a;
        final Object tag = view.getTag(R.id.item_touch_helper_previous_elevation);
        // A row that was never lifted has no Float tag, so its elevation is left as it is.
        if (tag instanceof Float) {
            float elevation = (Float) tag;
            l0.g0_2.s(view, elevation);
        }

        view.setTag(R.id.item_touch_helper_previous_elevation, null);
        view.setTranslationX(0f);
        view.setTranslationY(0f);
        if (holder instanceof final FavorViewHolder vh) {
            vh.card.setBackgroundColor(Color.parseColor("#3E5E80"));
            try {
                // This is a reference comparison: it is true when the adapter holds a different
                // list object, even one with equal contents.
                boolean changed = FavorActivity.favorites != adapter.favors;
                // In "free" status the saved list is reloaded from preferences and rearranged into
                // the dragged order, and a separate FavorActivity.favorites is reordered too.
                // Otherwise a copy of the adapter's list, or of the reordered favorites, is saved.
                // The four branches cover every combination, so displayFavors is always set before
                // saving.
                if (SettingsActivity.appStatus.equals("free") && !changed) {
                    adapter.displayFavors = NaviPrefs.loadFavorites(adapter.context);
                    adapter.sortByOrder(adapter.displayFavors, adapter.favors);
                } else if (SettingsActivity.appStatus.equals("free") && changed) {
                    adapter.displayFavors = NaviPrefs.loadFavorites(adapter.context);
                    adapter.sortByOrder(adapter.displayFavors, adapter.favors);
                    adapter.sortByOrder(FavorActivity.favorites, adapter.favors);
                } else if (!SettingsActivity.appStatus.equals("free") && !changed) {
                    adapter.displayFavors = new ArrayList<>(adapter.favors);
                } else if (!SettingsActivity.appStatus.equals("free") && changed) {
                    adapter.sortByOrder(FavorActivity.favorites, adapter.favors);
                    adapter.displayFavors = new ArrayList<>(FavorActivity.favorites);
                }

                NaviPrefs.saveFavorites(adapter.context, adapter.displayFavors);
                adapter.d();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }
}
