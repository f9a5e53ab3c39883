// Stand-in for the ads SDK's shrunk LMD overlay event px0 (compile-only shape).
package com.google.android.gms.internal.ads;

public class px0 {
    public int a;
    public String b;
}
