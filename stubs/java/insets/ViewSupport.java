// Stand-in for AndroidX's ViewCompat (compile-only shape).
package insets;

public class ViewSupport {
    public static java.util.WeakHashMap cache = new java.util.WeakHashMap();
}
