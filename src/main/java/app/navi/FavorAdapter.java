/*
 * Binds a list of favourite places to RecyclerView rows and supplies the reorder helper used when
 * a drag ends. Each row shows a one-based number, the name, the coordinates in the format picked
 * by SettingsActivity.coordinateType, and the address. It also has a menu icon whose listener gets
 * the adapter and the row position. Row views are inflated and coloured once per holder, and
 * binding only fills in text and the listener.
 */
package app.navi;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvovio.sendtonavigation.Favor;
import com.zenvovio.sendtonavigation.R;
import com.zenvovio.sendtonavigation.SettingsActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import m1.l1_2;

public final class FavorAdapter extends m1.k0_2 {

    public final Context context;
    public final FavorCallback callback;
    public String filterText;
    public String lastQuery;
    public String sortKey;
    /**
     * favors is the list shown and reordered by dragging, while displayFavors is the list
     * FavorItemTouchCallback builds and saves after a drag.
     */
    public ArrayList<Favor> favors;
    public ArrayList<Favor> displayFavors;

    public FavorAdapter(Context context, ArrayList<Favor> favors, FavorCallback callback) {
        this.context = context;
        this.favors = favors;
        this.callback = callback;
    }

    @Override
    public int a() {
        // A null list shows zero rows.
        return favors != null ? favors.size() : 0;
    }

    @Override
    public void f(l1_2 holder, int position) {
        FavorViewHolder vh = (FavorViewHolder) holder;
        int number = position + 1;
        vh.numberView.setText(String.valueOf(number));
        String name = favors.get(position).getPoiName();
        vh.nameView.setText(name);

        // The setting is read at bind time, so a change shows once rows rebind. Values outside 0
        // to 3 fall back to latitude and longitude.
        int mode = SettingsActivity.coordinateType;
        switch (mode) {
            case 0:
                vh.coordinateView.setText(favors.get(position).getCoordinateLatLon());
                break;
            case 1:
                vh.coordinateView.setText(favors.get(position).getCoordinateDms());
                break;
            case 2:
                vh.coordinateView.setText(favors.get(position).getCoordinateUtm());
                break;
            case 3:
                vh.coordinateView.setText(favors.get(position).getCoordinateMgrs());
                break;
            default:
                vh.coordinateView.setText(favors.get(position).getCoordinateLatLon());
        }

        String address = favors.get(position).getAddressName();
        vh.addressView.setText(address);

        // A new listener is made on every bind, carrying the position as it was at that bind.
        vh.moreIcon.setOnClickListener(new NaviMenuClickListener(this, position, 0));
    }

    @Override
    public l1_2 g(RecyclerView parent, int viewType) {
        View root = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.favor_row, parent, false);
        FavorViewHolder holder = new FavorViewHolder(root);
        holder.card = root;
        root.setBackgroundColor(Color.parseColor("#3E5E80"));
        holder.numberView = root.findViewById(R.id.tvFavorNo);
        holder.numberView.setTextColor(Color.parseColor("#FBD189"));
        holder.nameView = root.findViewById(R.id.tvFavorName);
        holder.nameView.setTextColor(Color.WHITE);
        holder.coordinateView = root.findViewById(R.id.tvCoor);
        holder.coordinateView.setTextColor(Color.WHITE);
        holder.addressView = root.findViewById(R.id.tvAdr);
        holder.addressView.setTextColor(Color.WHITE);
        holder.moreIcon = root.findViewById(R.id.imgMore);
        return holder;
    }

    /**
     * Reorders source in place by swapping, using ids matched with getId and indexes kept up to
     * date after each swap. With duplicate ids the last index wins. An order of size 0 or 1 changes
     * nothing.
     */
    public static void sortByOrder(ArrayList<Favor> source, ArrayList<Favor> order) {
        try {
            HashMap<String, Integer> positions = new HashMap<>();
            for (int i = 0; i < source.size(); i++) {
                // Maps each id to its current index in source. With duplicate ids, the later index
                // overwrites the earlier one.
                positions.put(source.get(i).getId(), i);
            }
            // Each order item i is compared with every later one, and if the later one sits
            // earlier in source, the two are swapped. For source A,B,C and order C,A,B: C and A
            // swap, giving C,B,A, then A and B swap, giving C,A,B.
            for (int i = 0; i < order.size() - 1; i++) {
                for (int j = i; j < order.size() - 1; j++) {
                    // An order id missing from source makes get return null, and unboxing it
                    // throws NullPointerException. That is caught below, with source left partly
                    // reordered.
                    int indexA = positions.get(order.get(i).getId());
                    int indexB = positions.get(order.get(j + 1).getId());
                    int diff = indexB - indexA;
                    if (diff < 0) {
                        Collections.swap(source, indexB, indexA);
                        // Both swapped ids get their new indexes so that later lookups stay right.
                        positions.put(source.get(indexA).getId(), indexA);
                        positions.put(source.get(indexB).getId(), indexB);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
