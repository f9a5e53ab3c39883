// Stand-in for Play services' ConnectionResult (compile-only shape).
package result;

public class ConnectionOutcome {
}
