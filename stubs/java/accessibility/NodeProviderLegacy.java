// Stand-in for AndroidX's AccessibilityNodeProviderCompat pre-API 26 provider (compile-only shape).
package accessibility;

public class NodeProviderLegacy {
    public NodeProviderLegacy(Object compat) {
    }
}
