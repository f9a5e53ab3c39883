// Stand-in for AndroidX ItemTouchHelper's item-touch listener: feeds the gesture detector and moves the dragged row.
package m1;

import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

public class t_2 {
    public final x_2 helper;

    public t_2(x_2 helper) {
        this.helper = helper;
    }

    // True while a row is dragged: the list then routes the rest of the gesture to onTouchEvent.
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent ev) {
        feed(ev);
        if (helper.selected == null) return false;
        helper.drag(ev);
        return true;
    }

    public void onTouchEvent(RecyclerView recyclerView, MotionEvent ev) {
        feed(ev);
        if (helper.selected != null) helper.drag(ev);
    }

    private void feed(MotionEvent ev) {
        if (helper.x != null) ((GestureDetector) helper.x.target).onTouchEvent(ev);
    }
}
