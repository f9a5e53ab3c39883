// Stand-in for AndroidX ItemTouchHelper's gesture listener: a long press starts a drag.
package m1;

import android.view.GestureDetector;
import android.view.MotionEvent;

public class w_2 extends GestureDetector.SimpleOnGestureListener implements gesture.GestureHandler {
    public final x_2 helper;
    public boolean a = true;   // react to long presses

    public w_2(x_2 helper) {
        this.helper = helper;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        if (a) helper.startDrag(e);
    }
}
