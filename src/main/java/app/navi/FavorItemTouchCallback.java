package app.navi;

import android.graphics.Color;
import android.view.View;

import com.zenvovio.sendtonavigation.FavorActivity;
import com.zenvovio.sendtonavigation.R;
import com.zenvovio.sendtonavigation.SettingsActivity;

import java.util.ArrayList;
import java.util.WeakHashMap;

import m1.l1_2;

import org.json.JSONException;

/**
 * When a drag ends, resets the row's appearance, saves the new favorite order and refreshes the
 * list.
 */
public final class FavorItemTouchCallback extends m1.v_2 {
    public final FavorAdapter adapter;

    public FavorItemTouchCallback(FavorAdapter adapter) {
        a = -1;
        this.adapter = adapter;
    }

    @Override
    public void a(l1_2 holder) {
        final View view = holder.a;
        // Restores the elevation that was saved under this tag when the drag started.
        final Object tag = view.getTag(R.id.item_touch_helper_previous_elevation);
        if (tag instanceof Float) {
            float elevation = (Float) tag;
            WeakHashMap map = l0.r0_2.a;
            l0.g0_2.s(view, elevation);
        }

        view.setTag(R.id.item_touch_helper_previous_elevation, null);
        view.setTranslationX(0f);
        view.setTranslationY(0f);
        if (holder instanceof final NaviViewHolder vh) {
            vh.card.setBackgroundColor(Color.parseColor("#3E5E80"));
            try {
                // Compared by identity: true when the adapter's list is a different object from
                // FavorActivity.favorites.
                boolean changed = FavorActivity.favorites != adapter.favors;
                // Free status reloads the saved favorites and orders them like the adapter. Other
                // status copies the adapter's list. If the lists differ, the activity's list is
                // reordered too.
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
