// Stand-in for the ads SDK's shrunk flag table li (compile-only shape).
package com.google.android.gms.internal.ads;

public class li {
    public static hi Ba = new hi();
}
