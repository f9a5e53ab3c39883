// Stand-in for AndroidX's ActivityResult (compile-only shape).
package androidx.activity.result;

public class a_2 {
    public int w;
    public android.content.Intent x;
}
