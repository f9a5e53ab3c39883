// Stand-in for androidx.webkit's WebMessagePortCompat implementation (compile-only shape).
package app.callbacks;

public class MessagePortHandle {
    public MessagePortHandle(java.lang.reflect.InvocationHandler h) {
    }
}
