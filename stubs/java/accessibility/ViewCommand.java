// Stand-in for AndroidX's AccessibilityViewCommand (compile-only shape).
package accessibility;

public interface ViewCommand {
    boolean perform(android.view.View v);
}
