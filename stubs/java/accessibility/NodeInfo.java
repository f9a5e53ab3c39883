// Stand-in for AndroidX's AccessibilityNodeInfoCompat (compile-only shape).
package accessibility;

public class NodeInfo {
}
