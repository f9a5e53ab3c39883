// Stand-in for androidx.webkit's WebMessageListenerBoundaryInterface (compile-only shape).
package org.chromium.support_lib_boundary;

import java.lang.reflect.InvocationHandler;

/**
 * Receives posted web messages along with a reply proxy.
 */
public interface WebMessageListenerBoundaryInterface {
    String[] getSupportedFeatures();
    void onPostMessage(android.webkit.WebView v, InvocationHandler msg, android.net.Uri origin, boolean mainFrame, InvocationHandler reply);
}
