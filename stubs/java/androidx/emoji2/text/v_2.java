// Stand-in for the app's progress dialog helper, built on android.app.ProgressDialog (not cancelable).
package androidx.emoji2.text;

import android.app.ProgressDialog;
import android.content.Context;

public class v_2 {
    public boolean w;
    public Object x;
    public final String title;
    public final String message;
    public ProgressDialog dialog;

    public v_2(Context context, String title, String message) {
        this.x = context;
        this.title = title;
        this.message = message;
    }

    // show
    public void h() {
        if (dialog == null) {
            dialog = new ProgressDialog((Context) x);
            dialog.setTitle(title);
            dialog.setMessage(message);
            dialog.setIndeterminate(true);
            dialog.setCancelable(false);
        }
        dialog.show();
        w = true;
    }

    // dismiss
    public void b() {
        if (dialog != null) {
            dialog.dismiss();
        }
        w = false;
    }
}
