// Stand-in for OneSignal's push subscription; there is none, so the id is empty.
package com.onesignal.user.internal;

public final class d_2 {
    public String getId() {
        return "";
    }
}
