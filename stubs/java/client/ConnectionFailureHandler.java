// Stand-in for Play services' BaseGmsClient.BaseOnConnectionFailedListener (compile-only shape).
package client;

public interface ConnectionFailureHandler {
    void onConnectionFailed(result.ConnectionOutcome o);
}
