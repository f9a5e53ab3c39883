// Stand-in for the ads SDK's shrunk JS session mu0 (compile-only shape).
package com.google.android.gms.internal.ads;

public class mu0 {
    public void a() {
    }
}
