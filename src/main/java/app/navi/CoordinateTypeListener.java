/*
 * Handles clicks in the coordinate-type dialog in two roles set by mode. Mode 0 records the tapped
 * item in the shared SettingsOptionClickListener. Any other mode saves that recorded index to the
 * "settings" preferences and refreshes SettingsActivity's static coordinate type and its label.
 * The saving role therefore uses whatever index the owner holds when it runs.
 */
package app.navi;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.zenvovio.sendtonavigation.SettingsActivity;

public final class CoordinateTypeListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final SettingsOptionClickListener owner;

    public CoordinateTypeListener(SettingsOptionClickListener owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // mode 0 handles item taps, only recording index and label. Any other value saves the
        // recorded index. which must be within coordinateTypes.
        switch (mode) {
            case 0: {
                owner.index = which;
                owner.key = SettingsActivity.coordinateTypes[which];
                break;
            }
            default: {
                SharedPreferences sp = ((SettingsActivity)owner.owner).getSharedPreferences("settings", Context.MODE_PRIVATE);
                SharedPreferences.Editor spEdit = sp.edit();
                spEdit.putInt("coor_type_int", owner.index);
                spEdit.apply();
                // Reading back right after apply already gives the new value, because apply
                // updates the in-memory preferences at once.
                SettingsActivity.coordinateType = sp.getInt("coor_type_int", 0);
                SettingsActivity.coordinateTypeView.setText(SettingsActivity.coordinateTypes[SettingsActivity.coordinateType]);
                break;
            }
        }
    }
}
