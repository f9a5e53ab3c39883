// Stand-in for a dependency-injection Provider (compile-only shape).
package provider;

public interface Source {
    Object get();
}
