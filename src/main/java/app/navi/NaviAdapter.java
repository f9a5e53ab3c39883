/*
 * Binds the list of navigation apps to RecyclerView rows on the settings screen. Each row shows a
 * one-based number, the app name and package, and a select and an info button whose state comes
 * from the item's info key. The select listener receives the adapter, the key and the position,
 * and the info listener receives the adapter and the position.
 */
package app.navi;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvovio.sendtonavigation.Navi;
import com.zenvovio.sendtonavigation.R;
import com.zenvovio.sendtonavigation.SettingsActivity;

import java.util.ArrayList;

import m1.l1_2;

public final class NaviAdapter extends m1.k0_2 {

    public final ArrayList<Navi> navis;
    public final Context context;
    public final int spinnerId;

    public NaviAdapter(SettingsActivity context, ArrayList<Navi> navis, int spinnerId) {
        this.context = context;
        this.navis = navis;
        this.spinnerId = spinnerId;
    }

    @Override
    public int a() {
        return navis != null ? navis.size() : 0;
    }

    @Override
    public void f(l1_2 holder, int position) {
        NaviCloudViewHolder vh = (NaviCloudViewHolder) holder;
        vh.numberText.setText(String.valueOf(position + 1));

        String name = navis.get(position).getName();
        vh.nameText.setText(name);

        String pkg = navis.get(position).getPackage();
        vh.packageText.setText(pkg);

        String info = navis.get(position).getInfoKey();
        // Exactly one block below runs for any key, so every bind sets all three button
        // properties, which a recycled row needs. "navi_free" and "navi_pro" enable select and
        // hide info. The two stn_compatible keys enable select and show info. "navi_discontinued",
        // "dont_accept_loc_transfer" and any unknown key disable select and show info. A null key
        // throws at equals.
        boolean needsMeet = info.equals("navi_free") || info.equals("navi_pro");

        if(needsMeet) {
            vh.selectButton.setEnabled(true);
            vh.selectButton.setVisibility(View.VISIBLE);
            vh.infoButton.setVisibility(View.GONE);
        }
        if(!needsMeet && info.equals("navi_discontinued")) {
            vh.selectButton.setEnabled(false);
            vh.selectButton.setVisibility(View.VISIBLE);
            vh.infoButton.setVisibility(View.VISIBLE);
        }
        if(!needsMeet && info.equals("dont_accept_loc_transfer")) {
            vh.selectButton.setEnabled(false);
            vh.selectButton.setVisibility(View.VISIBLE);
            vh.infoButton.setVisibility(View.VISIBLE);
        }
        if(!needsMeet && (info.equals("navi_need_stn_compatible_free") || info.equals("navi_need_stn_compatible_pro"))) {
            vh.selectButton.setEnabled(true);
            vh.selectButton.setVisibility(View.VISIBLE);
            vh.infoButton.setVisibility(View.VISIBLE);
        }
        if(!needsMeet && !(info.equals("navi_discontinued") || info.equals("dont_accept_loc_transfer")
                || info.equals("navi_need_stn_compatible_free") || info.equals("navi_need_stn_compatible_pro"))) {
            vh.selectButton.setEnabled(false);
            vh.selectButton.setVisibility(View.VISIBLE);
            vh.infoButton.setVisibility(View.VISIBLE);
        }


        vh.selectButton.setOnClickListener(new SettingsOptionClickListener(this, info, position));
        vh.infoButton.setOnClickListener(new NaviMenuClickListener(this, position, 1));

    }

    @Override
    public l1_2 g(RecyclerView parent, int viewType) {
        View root = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.navi_cloud_row, parent, false);
        NaviCloudViewHolder holder = new NaviCloudViewHolder(root);
        holder.numberText = root.findViewById(R.id.tvNaviNo);
        holder.nameText = root.findViewById(R.id.tvNaviName);
        holder.packageText = root.findViewById(R.id.tvNaviPackage);
        holder.selectButton = root.findViewById(R.id.btnNaviSelect);
        holder.infoButton = root.findViewById(R.id.BtnNaviInfo);
        return holder;
    }
}
