// Stand-in for AndroidX's ActivityResultCallback (compile-only shape).
package androidx.activity.result;

public interface b_2 {
    void g(Object result);
}
