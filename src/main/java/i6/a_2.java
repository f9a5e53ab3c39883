/*
 * Processes a subscription query answer. On response code 0 it decides whether any purchase is
 * owned, writes the resulting status to the encrypted settings preference and to
 * SettingsActivity.appStatus, then acts by mode. Mode 16 acknowledges owned purchases that are not
 * yet acknowledged through the shop, or recreates the shop when the status changed. Any other mode
 * hides MainActivity's ad view when the status changed to owned. helper must be an AesCipherHelper
 * whose decryptor is that activity.
 */
package i6;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import app.navi.AesCipherHelper;
import app.navi.NaviPrefs;

import com.android.billingclient.api.Purchase;
import com.zenvovio.sendtonavigation.MainActivity;
import com.zenvovio.sendtonavigation.SettingsActivity;
import com.zenvovio.sendtonavigation.ShopActivity;

import java.util.List;

// Subscription query answer: mode 15 for MainActivity's restore, mode 16 for the shop (which also acknowledges).
public final class a_2 implements r2.n_2 {
    public final int mode;
    public final Object helper;

    public a_2(int mode, Object helper) {
        this.mode = mode;
        this.helper = helper;
    }

    @Override
    public final void c(r2.h_2 result, List purchases) {
        // A billing error keeps the stored status.
        if (result.b != 0) {
            return;
        }
        // The activity is reached through the helper's decryptor field, so a helper wrapping
        // anything but an Activity fails with a ClassCastException here.
        Activity act = (Activity) ((AesCipherHelper) helper).decryptor;
        boolean owned = false;
        // A purchase counts as owned unless its purchaseState is 4, and a missing purchaseState
        // defaults to 1, so it counts as owned. An empty list leaves owned false.
        for (Purchase p : (List<Purchase>) purchases) {
            owned |= p.c.optInt("purchaseState", 1) != 4;
        }
        // The status before the update, compared afterwards to decide whether anything changed.
        String before = SettingsActivity.appStatus;
        // Example: with states 4 and 1 the second purchase is owned and the status becomes proy.
        // With only 4, a stored proy falls back to free and any other stored status is kept.
        if (owned) {
            setStatus(act, "proy");
        } else if ("proy".equals(before)) {
            // Licence check: a stored "proy" without an owned subscription goes back to "free".
            setStatus(act, "free");
        }
        boolean changed = !SettingsActivity.appStatus.equals(before);
        if (mode == 16) {
            boolean acknowledging = false;
            for (Purchase p : (List<Purchase>) purchases) {
                // Only owned purchases with acknowledged false are passed on. A missing
                // acknowledged flag defaults to true, so the purchase is skipped.
                if (p.c.optInt("purchaseState", 1) != 4 && !p.c.optBoolean("acknowledged", true)) {
                    ((ShopActivity) act).acknowledgePurchase(p);
                    acknowledging = true;
                }
            }
            // A successful acknowledgement recreates the shop itself.
            if (changed && !acknowledging) {
                // Posted to the main looper, so the recreate runs after this callback has
                // returned.
                new Handler(Looper.getMainLooper()).post(act::recreate);
            }
        } else if (changed && owned && ((MainActivity) act).adView != null) {
            ((MainActivity) act).adView.setVisibility(View.GONE);
        }
    }

    /**
     * Encrypts status with NaviPrefs.cipher under appstatus and updates the static copy. apply()
     * writes the preference asynchronously.
     */
    private static void setStatus(Activity act, String status) {
        act.getSharedPreferences("settings", Context.MODE_PRIVATE).edit()
                .putString("appstatus", NaviPrefs.cipher.encrypt(status)).apply();
        SettingsActivity.appStatus = status;
    }
}
