package app.dialog;

import android.app.Dialog;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public final class OutsideTouchListener implements View.OnTouchListener {

    public final Dialog dialog;
    public final int contentLeft;
    public final int contentTop;
    public final int touchSlop;

    public OutsideTouchListener(Dialog dialog, Rect rect) {
        this.dialog = dialog;
        this.contentLeft = rect.left;
        this.contentTop = rect.top;
        this.touchSlop = ViewConfiguration.get(dialog.getContext()).getScaledWindowTouchSlop();
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        View findViewById = view.findViewById(android.R.id.content);
        int left = findViewById.getLeft() + this.contentLeft;
        int width = findViewById.getWidth() + left;
        int top = findViewById.getTop() + this.contentTop;
        // The content bounds are shifted by the rect's left and top. Touches inside return false,
        // so the view handles them normally.
        RectF rectF = new RectF(left, top, width, findViewById.getHeight() + top);
        if (rectF.contains(motionEvent.getX(), motionEvent.getY())) {
            return false;
        }
        // A copy is changed so the caller's event stays unmodified. An up becomes ACTION_OUTSIDE.
        MotionEvent obtain = MotionEvent.obtain(motionEvent);
        if (motionEvent.getAction() == 1) {
            obtain.setAction(4);
        }
        // Below API 28 the copy is instead turned into a down just beyond the window slop, a point
        // the dialog counts as outside.
        if (Build.VERSION.SDK_INT < 28) {
            int slop = this.touchSlop;
            obtain.setAction(0);
            obtain.setLocation(-slop - 1, -slop - 1);
        }
        view.performClick();
        return this.dialog.onTouchEvent(obtain);
    }
}
