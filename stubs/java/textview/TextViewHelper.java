// Stand-in for AppCompat's AppCompatTextHelper (compile-only shape).
package textview;

public class TextViewHelper {
    public TextViewHelper(android.widget.TextView t) {
    }
}
