// Stand-in for the ads SDK's shrunk flag key hi (compile-only shape).
package com.google.android.gms.internal.ads;

public class hi {
}
