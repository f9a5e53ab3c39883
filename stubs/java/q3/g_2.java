// Stand-in for Mobile Ads' client logger.
package q3;

import android.util.Log;

public class g_2 {
    public static void h(String msg, Throwable t) {
        Log.w("Ads", msg, t);
    }
}
