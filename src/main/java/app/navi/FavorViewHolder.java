/*
 * Holds the view references for one favorite row in the recycler; the constructor only passes the
 * item view up, so every field starts null until it is assigned from outside.
 */
package app.navi;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import recycler.ItemViewHolder;

public final class FavorViewHolder extends ItemViewHolder {
    public View card;
    public ImageView moreIcon;
    public TextView numberView;
    public TextView nameView;
    public TextView coordinateView;
    public TextView addressView;

    public FavorViewHolder(View itemView) {
        super(itemView);
    }
}
