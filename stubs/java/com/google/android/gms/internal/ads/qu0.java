// Stand-in for the ads SDK's shrunk JavaScript session service qu0 (compile-only shape).
package com.google.android.gms.internal.ads;

public class qu0 {
    public final java.util.HashMap c = new java.util.HashMap();
    public static void a(qu0 s, String id) {
    }
}
