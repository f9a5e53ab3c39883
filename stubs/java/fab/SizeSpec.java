// Stand-in for Material's ExtendedFloatingActionButton.Size (compile-only shape).
package fab;

public interface SizeSpec {
    int getWidth();
    int getHeight();
    android.view.ViewGroup.LayoutParams getLayoutParams();
    int getPaddingStart();
    int getPaddingEnd();
}
