// Stand-in for AndroidX RecyclerView.ViewHolder.
package m1;

import android.view.View;

public class l1_2 {
    public final View a;
    public int position = -1;   // set by RecyclerView

    public l1_2(View itemView) {
        a = itemView;
    }

    public int getAdapterPosition() {
        return position;
    }
}
