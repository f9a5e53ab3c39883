// Stand-in for Play services' Tasks factory (compile-only shape).
package taskutil;

public class TaskFactory {
    public static tasks.TaskState forException(Exception e) { return new tasks.TaskState(); }
}
