// Stand-in for Play services' Tasks OnFailureListener (compile-only shape).
package tasks;

public interface FailureListener {
    void onTaskFailed(Exception e);
}
