/*
 * Runs one of two dialog button actions, chosen by action: 0 finishes the Activity held in v_2.x,
 * and 1 opens ShopActivity and finishes the screen that owns the NaviAdapter.
 */
package app.navi;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.zenvovio.sendtonavigation.ShopActivity;

public final class DialogActionListener implements DialogInterface.OnClickListener {
    public final int action;
    public final Object target;

    public DialogActionListener(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (action) {
            case 0:
                ((Activity) ((androidx.emoji2.text.v_2) target).x).finish();
                break;
            case 1:
                SettingsOptionClickListener adapter = (SettingsOptionClickListener) target;
                // The adapter's context must be an Activity, or the cast when finishing throws.
                // Action values other than 0 and 1 do nothing.
                Intent intent = new Intent(((NaviAdapter) adapter.owner).context, ShopActivity.class);
                ((NaviAdapter) adapter.owner).context.startActivity(intent);
                ((Activity) ((NaviAdapter) adapter.owner).context).finish();
                break;
        }
    }
}
