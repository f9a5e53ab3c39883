// Stand-in for AndroidX ViewPager2: a FrameLayout that shows the adapter's pages one at a time and pages on a horizontal swipe.
package androidx.viewpager2.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import androidx.fragment.app.s_2;
import androidx.viewpager2.adapter.e_2;

import java.util.ArrayList;

public class ViewPager2 extends FrameLayout {
    public abstract static class OnPageChangeCallback {
        public void onPageSelected(int position) {
        }
    }

    public e_2 adapter;
    public View[] pages = new View[0];
    public int current;
    public final ArrayList<OnPageChangeCallback> callbacks = new ArrayList<>();
    public final int touchSlop;
    public float downX;
    public boolean dragging;

    public ViewPager2(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setAdapter(e_2 adapter) {
        this.adapter = adapter;
        pages = new View[adapter == null ? 0 : adapter.a()];
        current = -1;
        removeAllViews();
        setCurrentItem(0);
    }

    public e_2 getAdapter() {
        return adapter;
    }

    public int getCurrentItem() {
        return Math.max(current, 0);
    }

    /**
     * The new page replaces the old one at once, with no scroll animation, unlike AndroidX
     * ViewPager2, which smooth-scrolls by default.
     */
    public void setCurrentItem(int item) {
        if (pages.length == 0) {
            return;
        }
        item = Math.max(0, Math.min(item, pages.length - 1));
        if (item == current) {
            return;
        }
        // A page's view is built once, on first show, and kept for good; its fragment gets no
        // other lifecycle call here.
        if (pages[item] == null) {
            s_2 fragment = adapter.createFragment(item);
            fragment.u(null);
            pages[item] = fragment.v(LayoutInflater.from(getContext()), this);
        }
        removeAllViews();
        addView(pages[item]);
        current = item;
        for (OnPageChangeCallback callback : new ArrayList<>(callbacks)) {
            callback.onPageSelected(item);
        }
    }

    public void registerOnPageChangeCallback(OnPageChangeCallback callback) {
        callbacks.add(callback);
    }

    public void unregisterOnPageChangeCallback(OnPageChangeCallback callback) {
        callbacks.remove(callback);
    }

    // a horizontal move past the touch slop is taken from the page
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            dragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - downX) > touchSlop) {
            dragging = true;
        }
        return dragging;
    }

    // on release, a swipe left shows the next page and a swipe right the previous one
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Nothing moves during the drag, unlike AndroidX ViewPager2, where the page follows the
        // finger; only the release decides the page.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
            float dx = ev.getX() - downX;
            if (Math.abs(dx) > touchSlop) {
                setCurrentItem(getCurrentItem() + (dx < 0 ? 1 : -1));
            }
            dragging = false;
        }
        return true;
    }
}
