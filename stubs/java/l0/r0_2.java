// Stand-in for AndroidX ViewCompat's static view-property map.
package l0;

import java.util.WeakHashMap;

public class r0_2 {
    public static WeakHashMap a = new WeakHashMap();
}
