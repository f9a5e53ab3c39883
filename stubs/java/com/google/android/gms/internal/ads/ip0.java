// Stand-in for AppCompat's AlertDialog.Builder, built on android.app.AlertDialog; the dialog is made from the params y.
package com.google.android.gms.internal.ads;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import dialog.DialogParams;

public class ip0 {
    public final Object y;

    /**
     * The context is kept as given, unlike AppCompat's builder, which wraps it in the resolved
     * dialog theme.
     */
    public ip0(Context context) {
        DialogParams params = new app.callbacks.DialogParams();
        params.context = context;
        y = params;
    }

    public DialogParams params() {
        return (DialogParams) y;
    }

    // setTitle
    public ip0 u(CharSequence title) {
        params().title = title;
        return this;
    }

    // setMessage
    public ip0 r(CharSequence message) {
        params().message = message;
        return this;
    }

    // setPositiveButton
    public ip0 t(int textRes, DialogInterface.OnClickListener listener) {
        params().positiveText = params().context.getText(textRes);
        params().positiveListener = listener;
        return this;
    }

    // setNegativeButton
    public ip0 s(int textRes, DialogInterface.OnClickListener listener) {
        params().negativeText = params().context.getText(textRes);
        params().negativeListener = listener;
        return this;
    }

    // setView
    public ip0 w(View view) {
        params().view = view;
        return this;
    }

    // a setter whose fixed argument was folded in; nothing it sets is shown here
    public ip0 q() {
        return this;
    }

    // create
    public AlertDialog k() {
        // Only the params fields read below reach the framework builder; AppCompat's create also
        // applies the cancel, dismiss and key listeners it was given.
        DialogParams p = params();
        AlertDialog.Builder b = new AlertDialog.Builder(p.context);
        b.setTitle(p.title).setMessage(p.message).setCancelable(p.cancelable);
        if (p.view != null) {
            b.setView(p.view);
        }
        if (p.positiveText != null) {
            b.setPositiveButton(p.positiveText, p.positiveListener);
        }
        if (p.negativeText != null) {
            b.setNegativeButton(p.negativeText, p.negativeListener);
        }
        if (p.neutralText != null) {
            b.setNeutralButton(p.neutralText, p.neutralListener);
        }
        if (p.items != null) {
            if (p.singleChoice) {
                b.setSingleChoiceItems(p.items, p.checkedItem, p.itemClickListener);
            } else {
                b.setItems(p.items, p.itemClickListener);
            }
        }
        return b.create();
    }

    // show: create and show
    public AlertDialog x() {
        AlertDialog dialog = k();
        dialog.show();
        return dialog;
    }
}
