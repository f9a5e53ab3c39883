// Stand-in for the notify side of AndroidX RecyclerView.Adapter: tells the attached list to redraw.
package recycler;

import androidx.recyclerview.widget.RecyclerView;

public abstract class ItemAdapter {
    public RecyclerView recyclerView;

    // notifyDataSetChanged: rebuild every row.
    public void refresh() {
        if (recyclerView != null) recyclerView.rebuild();
    }

    public void notifyItemMoved(int from, int to) {
        if (recyclerView != null) recyclerView.moveRow(from, to);
    }
}
