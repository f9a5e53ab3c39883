// Stand-in for the ads SDK's shrunk debug flag holder ku0 (compile-only shape).
package com.google.android.gms.internal.ads;

public class ku0 {
    public static Boolean a = Boolean.FALSE;
}
