package app.navi;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import recycler.ItemViewHolder;

/**
 * The constructor leaves every view field null. They must be assigned before any row is bound.
 */
public final class NaviViewHolder extends ItemViewHolder {
    public View card;
    public ImageView iconView;
    public TextView titleView;
    public TextView subtitleView;
    public TextView detailView;
    public TextView extraView;

    public NaviViewHolder(View itemView) {
        super(itemView);
    }
}
