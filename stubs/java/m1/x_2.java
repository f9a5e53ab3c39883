// Stand-in for AndroidX ItemTouchHelper: long-press drag of rows (no swipe, no animation, no auto-scroll).
package m1;

import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.DelegatingHandler;

import java.util.ArrayList;

public class x_2 {
    public float f, g;                         // swipe escape velocities
    public final v_2 m;                        // callback
    public final ArrayList p = new ArrayList();   // recover animations (u_2)
    public RecyclerView q;                     // attached list
    public VelocityTracker s;
    public View v;                             // overdraw child
    public int w = -1;                         // active pointer id
    public DelegatingHandler x;                // holds the GestureDetector fed with every event
    public w_2 y;
    public final t_2 z = new t_2(this);
    public l1_2 selected;                      // row being dragged

    public x_2(v_2 callback) {
        m = callback;
    }

    // From the long press: picks the row under the finger and starts dragging it if the callback allows.
    public void startDrag(MotionEvent e) {
        if (q == null || selected != null || !m.isLongPressDragEnabled()) return;
        View child = q.findChildViewUnder(e.getX(), e.getY());
        l1_2 holder = child == null ? null : q.getChildViewHolder(child);
        if (holder == null || ((m.getMovementFlags(q, holder) >> 16) & 0xff) == 0) return;
        w = e.getPointerId(0);
        selected = holder;
        q.requestDisallowInterceptTouchEvent(true);
        m.onSelectedChanged(holder, v_2.ACTION_STATE_DRAG);
    }

    // While dragging: a move over another row asks the callback to move there; lifting ends the drag.
    public void drag(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_MOVE) {
            View child = q.findChildViewUnder(ev.getX(), ev.getY());
            l1_2 target = child == null ? null : q.getChildViewHolder(child);
            if (target != null && target != selected) m.onMove(q, selected, target);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            l1_2 holder = selected;
            selected = null;
            w = -1;
            m.onSelectedChanged(null, v_2.ACTION_STATE_IDLE);
            m.a(holder);
        }
    }
}
