// Stand-in for Play services' Tasks Continuation (compile-only shape).
package tasks;

public interface TaskContinuation {
    Object resolveAppSetIdTask(TaskState t);
}
