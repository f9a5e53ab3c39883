// Stand-in for the ads SDK's shrunk LMD overlay/reporting listener hw0 (compile-only shape).
package com.google.android.gms.internal.ads;

public interface hw0 {
    void A(px0 e);
    void recordTiming(int codePoint, long start);
    void recordEvent(int codePoint, long start, String prompt);
}
