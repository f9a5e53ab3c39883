// Stand-in for androidx.webkit's WebViewFeatureInternal (compile-only shape; nothing supported).
package webview;

public class FeatureFlags {
    public static class Feature { public boolean isSupportedByWebView() { return false; } }
    public static Feature messagePayload = new Feature();
}
