// Stand-in for androidx.webkit's WebMessageCompat (compile-only shape).
package webmessage;

public class WebMessageData {
    public int type;
    public Object data;
    /**
     * The ports argument is dropped, unlike WebMessageCompat, which keeps it.
     */
    public WebMessageData(String s, app.callbacks.MessagePortHandle[] p) { type = 0; data = s; }
    public WebMessageData(byte[] b, app.callbacks.MessagePortHandle[] p) { type = 1; data = b; }
}
