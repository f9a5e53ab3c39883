// Stand-in for Play services' Tasks OnCanceledListener (compile-only shape).
package tasks;

public interface CancelListener {
    void release();
}
