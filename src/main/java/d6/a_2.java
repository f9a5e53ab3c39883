package d6;

import android.content.Context;
import android.widget.TextView;

// Small helpers: styled text, string join, and a leftover SkuDetails cast that does nothing.
public final class a_2 {
    public static void o(Context context, int resId, TextView view) {
        app.util.TextStyler.setText(context, resId, view);
    }

    public static String f(String a, String b) {
        return a + b;
    }

    public static void q(Object ignored) {
    }
}
