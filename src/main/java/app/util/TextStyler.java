package app.util;

import android.content.Context;
import android.text.Html;
import android.widget.TextView;

// Shows a string resource as simple HTML.
public final class TextStyler {
    public static void setText(Context context, int resId, TextView view) {
        view.setText(Html.fromHtml(context.getString(resId), Html.FROM_HTML_MODE_LEGACY));
    }
}
