// Stand-in for androidx.webkit's JsReplyProxyBoundaryInterface (compile-only shape).
package org.chromium.support_lib_boundary;

public interface JsReplyProxyBoundaryInterface {
    Object getOrCreatePeer(java.util.concurrent.Callable<Object> c);
}
