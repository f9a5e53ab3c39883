// Stand-in for androidx.webkit's boundary-interface reflection helper: wraps a handler in a proxy of the interface.
package boundary;

public final class BoundaryCasts {
    public static Object castTo(Class<?> c, java.lang.reflect.InvocationHandler h) {
        return h == null ? null : java.lang.reflect.Proxy.newProxyInstance(c.getClassLoader(), new Class<?>[]{c}, h);
    }
}
