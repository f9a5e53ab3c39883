/*
 * Makes a dialog's window treat touches outside its content view as outside touches. The
 * constructor stores an offset and the window touch slop. onTouch rebuilds the content bounds on
 * each event, lets inside touches pass, and hands outside touches to Dialog.onTouchEvent as a
 * rewritten copy.
 */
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
    /**
     * The offset is added to the content view's own position. With left 20, content left 0 and
     * width 300, the bounds span x from 20 to 320.
     */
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
        View content = view.findViewById(android.R.id.content);
        int left = content.getLeft() + this.contentLeft;
        int right = content.getWidth() + left;
        int top = content.getTop() + this.contentTop;
        RectF bounds = new RectF(left, top, right, content.getHeight() + top);
        // Returning false lets the view handle a touch inside the content as usual.
        if (bounds.contains(motionEvent.getX(), motionEvent.getY())) {
            return false;
        }
        MotionEvent outsideEvent = MotionEvent.obtain(motionEvent);
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            outsideEvent.setAction(MotionEvent.ACTION_OUTSIDE);
        }
        // Below Android P this replaces any action set above with ACTION_DOWN and moves the point
        // one pixel past the slop, up and to the left of the origin.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            int slop = this.touchSlop;
            outsideEvent.setAction(MotionEvent.ACTION_DOWN);
            outsideEvent.setLocation(-slop - 1, -slop - 1);
        }
        // performClick runs for every outside touch, before the dialog gets the event.
        view.performClick();
        return this.dialog.onTouchEvent(outsideEvent);
    }
}
