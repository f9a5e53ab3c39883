// Stand-in for AndroidX's CoordinatorLayout.LayoutParams (compile-only shape).
package coordinator;

public class ChildLayoutParams extends android.view.ViewGroup.LayoutParams {
    public Object behavior;
    public ChildLayoutParams(int w, int h) { super(w, h); }
}
