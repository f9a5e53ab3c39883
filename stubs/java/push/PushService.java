// Stand-in for OneSignal's OneSignal entry point; push is never set up.
package push;

import android.content.Context;

public final class PushService {
    private static final com.onesignal.user.internal.h_2 USER = new com.onesignal.user.internal.h_2();

    public static void initialize(Context context) {
    }

    public static Object getUser() {
        return USER;
    }
}
