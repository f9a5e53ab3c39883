// Stand-in for androidx.webkit's reply-proxy peer factory (compile-only shape).
package webview;

public class PeerFactory implements java.util.concurrent.Callable<Object> {
    public PeerFactory(int k, Object proxy) {
    }
    public Object call() { return new ReplyProxy(); }
}
