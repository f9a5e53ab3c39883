// Stand-in for Play services' AppSet ID client (compile-only shape).
package appset;

public class AppSetIdClient {
    public AppSetIdClient fallback;
    public Object fetch() { return null; }
}
