// Stand-in for androidx.webkit's StaticsBoundaryInterface (compile-only shape).
package org.chromium.support_lib_boundary;

public interface StaticsBoundaryInterface {
}
