// Stand-in for AndroidX DrawerLayout: a FrameLayout whose start/end-gravity children are drawers, hidden until opened.
package androidx.drawerlayout.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;

/**
 * This class extends FrameLayout, while the library's DrawerLayout extends ViewGroup.
 */
public class DrawerLayout extends FrameLayout {
    public interface DrawerListener {
        void onDrawerSlide(View drawerView, float slideOffset);

        void onDrawerOpened(View drawerView);

        void onDrawerClosed(View drawerView);
    }

    public final ArrayList<DrawerListener> listeners = new ArrayList<>();

    public DrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (isDrawer(child)) {
            child.setVisibility(GONE); // drawers start closed
        }
    }

    public boolean isDrawer(View child) {
        int gravity = ((FrameLayout.LayoutParams) child.getLayoutParams()).gravity;
        if (gravity == FrameLayout.LayoutParams.UNSPECIFIED_GRAVITY) {
            return false;
        }
        int horizontal = Gravity.getAbsoluteGravity(gravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
        return horizontal == Gravity.LEFT || horizontal == Gravity.RIGHT;
    }

    // addDrawerListener
    public void a(DrawerListener listener) {
        listeners.add(listener);
    }

    // findDrawerWithGravity
    public View f(int gravity) {
        int wanted = Gravity.getAbsoluteGravity(gravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (isDrawer(child) && (Gravity.getAbsoluteGravity(((FrameLayout.LayoutParams) child.getLayoutParams()).gravity,
                    getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK) == wanted) {
                return child;
            }
        }
        return null;
    }

    // isDrawerOpen: an open drawer is the shown one
    public static boolean o(View drawer) {
        return drawer.getVisibility() == VISIBLE;
    }

    // getDrawerLockMode: drawers are never locked
    public int j(View drawer) {
        // Always 0 (unlocked) here, whereas the library returns the mode set through
        // setDrawerLockMode.
        return 0;
    }

    public void openDrawer(View drawer) {
        if (!o(drawer)) {
            drawer.setVisibility(VISIBLE);
            drawer.bringToFront();
            for (DrawerListener l : new ArrayList<>(listeners)) {
                // Listeners get one jump to offset 1 and then the opened call at once, where the
                // library animates and reports intermediate offsets.
                l.onDrawerSlide(drawer, 1f);
                l.onDrawerOpened(drawer);
            }
        }
    }

    // closeDrawer(View, animate); the drawer closes at once
    public void c(View drawer, boolean animate) {
        // animate is ignored here, while the library animates the close when it is true.
        if (o(drawer)) {
            drawer.setVisibility(GONE);
            for (DrawerListener l : new ArrayList<>(listeners)) {
                l.onDrawerSlide(drawer, 0f);
                l.onDrawerClosed(drawer);
            }
        }
    }

    public void openDrawer(int gravity) {
        View drawer = f(gravity);
        if (drawer != null) {
            openDrawer(drawer);
        }
    }

    public void closeDrawer(int gravity) {
        View drawer = f(gravity);
        if (drawer != null) {
            c(drawer, true);
        }
    }

    public boolean isDrawerVisible(int gravity) {
        View drawer = f(gravity);
        return drawer != null && o(drawer);
    }

    // closeDrawers
    public void d() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (isDrawer(child)) {
                c(child, true);
            }
        }
    }

    // a tap outside an open drawer closes the drawers
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (isDrawer(child) && o(child) && (ev.getX() < child.getLeft() || ev.getX() >= child.getRight())) {
                    d();
                    return true;
                }
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    // dims the content under an open drawer
    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        if (isDrawer(child) && o(child)) {
            canvas.drawColor(0x99000000);
        }
        return super.drawChild(canvas, child, drawingTime);
    }
}
