// Stand-in for the ads SDK's shrunk logging helper cs0 (compile-only shape; logs nothing).
package com.google.android.gms.internal.ads;

public class cs0 {
    public static void Y(String msg, Throwable t) {
    }
}
