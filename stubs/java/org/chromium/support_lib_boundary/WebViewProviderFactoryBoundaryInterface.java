// Stand-in for androidx.webkit's WebViewProviderFactoryBoundaryInterface (compile-only shape).
package org.chromium.support_lib_boundary;

import java.lang.reflect.InvocationHandler;

/**
 * Creates per-WebView providers and reports supported features.
 */
public interface WebViewProviderFactoryBoundaryInterface {
    InvocationHandler createWebView(android.webkit.WebView v);
    InvocationHandler getStatics();
    String[] getSupportedFeatures();
}
