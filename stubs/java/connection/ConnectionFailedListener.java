// Stand-in for Play services' OnConnectionFailedListener (compile-only shape).
package connection;

public interface ConnectionFailedListener {
    void onConnectionFailed(result.ConnectionOutcome o);
}
