// Stand-in for a dependency-injection Provider (compile-only shape).
package inject;

public interface ValueProvider {
    Object get();
}
