// Stand-in for AppCompat's AppCompatActivity; the framework Activity and its own action bar do the work.
package g;

public class p_2 extends androidx.fragment.app.v_2 {
}
