// Stand-in for Play services' Tasks OnSuccessListener (compile-only shape).
package tasks;

public interface SuccessListener {
    void releaseWithResult(Object r);
}
