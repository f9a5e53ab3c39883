// Stand-in for the AppCompatActivity base of the navigation screen.
package callbacks;

public class BaseActivity extends app.callbacks.p_2 {
}
