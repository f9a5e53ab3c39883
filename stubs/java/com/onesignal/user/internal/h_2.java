// Stand-in for OneSignal's user manager (only the push subscription).
package com.onesignal.user.internal;

public final class h_2 {
    private final d_2 subscription = new d_2();

    public Object getPushSubscription() {
        return subscription;
    }
}
