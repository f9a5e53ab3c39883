// Stand-in for AndroidX RecyclerView: a vertical ScrollView holding one row per adapter item.
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;

import m1.k0_2;
import m1.l1_2;
import m1.t_2;
import m1.x_2;

public class RecyclerView extends ScrollView {
    public final ArrayList K = new ArrayList();   // item-touch listeners (t_2), offered each event first
    public t_2 L;                                 // listener that took over the current gesture
    public ArrayList W;                           // child-attach listeners
    public final ArrayList<x_2> decorations = new ArrayList<>();
    public final ArrayList<l1_2> holders = new ArrayList<>();
    public final LinearLayout rows;
    public k0_2 adapter;
    public LinearLayoutManager layoutManager;

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        addView(rows, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setAdapter(k0_2 adapter) {
        if (this.adapter != null) this.adapter.recyclerView = null;
        this.adapter = adapter;
        if (adapter != null) adapter.recyclerView = this;
        rebuild();
    }

    /**
     * The manager is only stored: rows are always stacked vertically, whatever its orientation,
     * unlike AndroidX RecyclerView, which lets the layout manager place every child.
     */
    public void setLayoutManager(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    /**
     * Decorations are only kept in the list: no row is drawn over or offset by them, unlike
     * AndroidX RecyclerView, which applies its item decorations on each layout and draw.
     */
    public void g(x_2 decoration) {
        decorations.add(decoration);
    }

    public void X(x_2 decoration) {
        decorations.remove(decoration);
    }

    // Drops every row and creates and binds one holder per adapter item.
    public void rebuild() {
        rows.removeAllViews();
        holders.clear();
        if (adapter == null) return;
        for (int i = 0; i < adapter.a(); i++) {
            l1_2 holder = adapter.g(this, 0);
            holder.position = i;
            adapter.f(holder, i);
            holders.add(holder);
            rows.addView(holder.a);
        }
    }

    // Moves one row (holder and view, no rebinding), as notifyItemMoved does.
    public void moveRow(int from, int to) {
        if (from == to || from < 0 || to < 0 || from >= holders.size() || to >= holders.size()) return;
        l1_2 holder = holders.remove(from);
        holders.add(to, holder);
        rows.removeView(holder.a);
        rows.addView(holder.a, to);
        for (int i = 0; i < holders.size(); i++) holders.get(i).position = i;
    }

    // x, y in this view's coordinates.
    public View findChildViewUnder(float x, float y) {
        float rx = x + getScrollX() - rows.getLeft();
        float ry = y + getScrollY() - rows.getTop();
        for (int i = rows.getChildCount() - 1; i >= 0; i--) {
            View child = rows.getChildAt(i);
            float tx = child.getTranslationX(), ty = child.getTranslationY();
            if (rx >= child.getLeft() + tx && rx <= child.getRight() + tx && ry >= child.getTop() + ty && ry <= child.getBottom() + ty) {
                return child;
            }
        }
        return null;
    }

    public l1_2 getChildViewHolder(View child) {
        for (l1_2 holder : holders) {
            if (holder.a == child) return holder;
        }
        return null;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean handled = false;
        if (L != null) {
            L.onTouchEvent(this, ev);
            handled = true;
        } else {
            for (Object listener : new ArrayList<Object>(K)) {
                if (((t_2) listener).onInterceptTouchEvent(this, ev)) {
                    L = (t_2) listener;
                    // The rows lose the gesture.
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                    handled = true;
                    break;
                }
            }
        }
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) L = null;
        return handled || super.dispatchTouchEvent(ev);
    }
}
