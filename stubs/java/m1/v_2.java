// Stand-in for AndroidX ItemTouchHelper.Callback.
package m1;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class v_2 {
    public static final int UP = 1, DOWN = 2;
    public static final int ACTION_STATE_IDLE = 0, ACTION_STATE_DRAG = 2;
    public int a;   // cached max scroll speed

    // Drag directions in bits 16-23, swipe directions in bits 8-15, both in bits 0-7.
    public static int makeMovementFlags(int dragFlags, int swipeFlags) {
        return (dragFlags << 16) | (swipeFlags << 8) | dragFlags | swipeFlags;
    }

    /**
     * Abstract in AndroidX; here it defaults to 0, which allows no drag or swipe.
     */
    public int getMovementFlags(RecyclerView recyclerView, l1_2 holder) {
        return 0;
    }

    public boolean onMove(RecyclerView recyclerView, l1_2 from, l1_2 to) {
        return false;
    }

    public void onSwiped(l1_2 holder, int direction) {
    }

    public void onSelectedChanged(l1_2 holder, int actionState) {
    }

    public boolean isLongPressDragEnabled() {
        return true;
    }

    // clearView
    public void a(l1_2 holder) {
        View view = holder.a;
        view.setTranslationX(0f);
        view.setTranslationY(0f);
    }
}
