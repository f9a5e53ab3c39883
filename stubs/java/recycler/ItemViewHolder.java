// Stand-in for AndroidX RecyclerView.ViewHolder under its readable name.
package recycler;

import android.view.View;

public class ItemViewHolder extends m1.l1_2 {
    public ItemViewHolder(View itemView) {
        super(itemView);
    }
}
