/*
 * Handles the billing client's answer to a purchase acknowledgement for the shop. A zero response
 * code stores the encrypted "proy" status under appstatus in the settings preferences, mirrors it
 * in SettingsActivity.appStatus and recreates the shop. Any other code is only logged with its
 * code and message.
 */
package app.callbacks;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import app.navi.NaviPrefs;

import com.zenvovio.sendtonavigation.SettingsActivity;
import com.zenvovio.sendtonavigation.ShopActivity;

// Acknowledge-purchase listener of the shop (mode 5): an acknowledged subscription makes the app "proy".
public final class PurchaseCallback implements r2.d_2 {
    public final Object target;
    public final int mode;
    public final Object extra;

    public PurchaseCallback(Object target, int mode, Object extra) {
        this.target = target;
        this.mode = mode;
        this.extra = extra;
    }

    @Override
    public final void b(r2.h_2 result) {
        // Only response code 0 counts as success. On failure the stored status stays as it was.
        if (result.b != 0) {
            Log.d("vedd", "Acknowledge failed: " + result.b + " " + result.a);
            return;
        }
        // target must be the ShopActivity; mode and extra are not read here.
        ShopActivity shop = (ShopActivity) target;
        shop.getSharedPreferences("settings", Context.MODE_PRIVATE).edit()
                .putString("appstatus", NaviPrefs.cipher.encrypt("proy")).apply();
        SettingsActivity.appStatus = "proy";
        // Posted, because the answer can arrive inside onResume.
        new Handler(Looper.getMainLooper()).post(shop::recreate);
    }
}
