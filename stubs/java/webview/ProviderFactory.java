// Stand-in for androidx.webkit's WebViewProviderFactory (compile-only shape).
package webview;

import org.chromium.support_lib_boundary.*;

public interface ProviderFactory {
    WebViewProviderBoundaryInterface createWebView(android.webkit.WebView v);
    StaticsBoundaryInterface getStatics();
    String[] getFactorySupportedFeatures();
}
