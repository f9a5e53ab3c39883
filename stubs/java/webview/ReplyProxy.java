// Stand-in for androidx.webkit's JavaScriptReplyProxy implementation (compile-only shape).
package webview;

public class ReplyProxy {
}
