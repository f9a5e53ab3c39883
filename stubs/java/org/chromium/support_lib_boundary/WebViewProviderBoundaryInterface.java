// Stand-in for androidx.webkit's WebViewProviderBoundaryInterface (compile-only shape).
package org.chromium.support_lib_boundary;

public interface WebViewProviderBoundaryInterface {
}
