// Stand-in for Play services' Task (compile-only shape).
package tasks;

public class TaskState {
    public boolean canceled;
    public Exception exception;
    public boolean isSuccessful() { return false; }
    public Exception getException() { return exception; }
}
