// Stand-in for AndroidX's CoordinatorLayout (compile-only shape; a plain FrameLayout).
package androidx.coordinatorlayout.widget;

public class CoordinatorLayout extends android.widget.FrameLayout {
    public insets.WindowInsetsInfo J; // last insets
    public boolean K; // draw status bar background
    public CoordinatorLayout(android.content.Context c) { super(c); }
}
