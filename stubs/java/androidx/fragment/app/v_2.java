// Stand-in for AndroidX FragmentActivity; a plain framework Activity here.
package androidx.fragment.app;

public class v_2 extends android.app.Activity {
}
