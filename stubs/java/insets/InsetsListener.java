// Stand-in for AndroidX's OnApplyWindowInsetsListener (compile-only shape).
package insets;

public interface InsetsListener {
    WindowInsetsInfo onApplyWindowInsets(android.view.View v, WindowInsetsInfo i);
}
