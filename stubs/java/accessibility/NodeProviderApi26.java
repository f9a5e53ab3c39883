// Stand-in for AndroidX's AccessibilityNodeProviderCompat API 26 provider (compile-only shape).
package accessibility;

public class NodeProviderApi26 {
    public NodeProviderApi26(Object compat) {
    }
}
