// Stand-in for AndroidX RecyclerView.Adapter (getItemCount a, onBindViewHolder f, onCreateViewHolder g).
package m1;

import androidx.recyclerview.widget.RecyclerView;

public abstract class k0_2 extends recycler.ItemAdapter {
    public abstract int a();

    public abstract void f(l1_2 holder, int position);

    public abstract l1_2 g(RecyclerView parent, int viewType);

    // notifyDataSetChanged
    public void d() {
        refresh();
    }
}
