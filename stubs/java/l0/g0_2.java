// Stand-in for AndroidX ViewCompat's API-21 helpers (s = setElevation).
package l0;

import android.view.View;

public class g0_2 {
    public static void s(View view, float elevation) {
        view.setElevation(elevation);
    }
}
