// Stand-in for datatransport's Clock (compile-only shape).
package clock;

public interface Clock {
}
