// Stand-in for AndroidX's WindowInsetsCompat.Impl (compile-only shape).
package insets;

public class WindowInsetsImpl {
    public boolean isConsumed() { return false; }
}
