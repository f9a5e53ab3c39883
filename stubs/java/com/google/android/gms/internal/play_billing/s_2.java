// Stand-in for Play Billing's BillingHelper: reads response bundles and logs.
package com.google.android.gms.internal.play_billing;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

/**
 * Reads billing response bundles; unlike Play Billing's helper, a() and c() ignore the tag and log
 * nothing.
 */
public class s_2 {
    public static int a(String tag, Bundle bundle) {
        if (bundle == null) {
            return 6;
        }
        Object code = bundle.get("RESPONSE_CODE");
        return code instanceof Number ? ((Number) code).intValue() : 0;
    }

    public static r2.h_2 b(Intent intent, String tag) {
        if (intent == null) {
            return new r2.h_2(6, "An internal error occurred.");
        }
        return new r2.h_2(a(tag, intent.getExtras()), c(tag, intent.getExtras()));
    }

    public static String c(String tag, Bundle bundle) {
        Object msg = bundle == null ? null : bundle.get("DEBUG_MESSAGE");
        return msg == null ? "" : msg.toString();
    }

    public static void e(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void f(String tag, String msg, Throwable t) {
        Log.w(tag, msg, t);
    }
}
