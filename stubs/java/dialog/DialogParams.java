// Stand-in for AppCompat's AlertController.AlertParams: what the dialog builder ip0 shows; callers write fields directly.
package dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * Mutable fields that callers set and the dialog builder reads; no checks run.
 */
public class DialogParams {
    public Context context;
    public boolean cancelable = true;
    public CharSequence title;
    public CharSequence message;
    public View view;
    public CharSequence positiveText;
    public DialogInterface.OnClickListener positiveListener;
    public CharSequence negativeText;
    public DialogInterface.OnClickListener negativeListener;
    public CharSequence neutralText;
    public DialogInterface.OnClickListener neutralListener;
    public CharSequence[] items;
    public DialogInterface.OnClickListener itemClickListener;
    public int checkedItem = -1;
    public boolean singleChoice;
}
