// Stand-in for AndroidX's WindowInsetsCompat (compile-only shape).
package insets;

public class WindowInsetsInfo {
    public WindowInsetsImpl impl = new WindowInsetsImpl();
    public int getTopInset() { return 0; }
}
