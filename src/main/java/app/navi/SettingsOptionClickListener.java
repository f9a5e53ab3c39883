/*
 * Handles a click in the settings screen, with the constructor used fixing the mode. Mode 0 serves
 * a NaviAdapter row: it copies the row into a Navi, saves it under the preference key for the
 * adapter's spinner slot, toasts and recreates the activity. When the app status is free and key
 * is not one of the free keys, it shows an activate_pro dialog instead. Mode 1 serves
 * SettingsActivity: it opens a non-cancelable single-choice dialog of coordinate types with the
 * current one preselected. Item taps and OK in that dialog are handled by CoordinateTypeListener.
 */
package app.navi;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.internal.ads.ip0;
import com.zenvovio.sendtonavigation.Navi;
import com.zenvovio.sendtonavigation.R;
import com.zenvovio.sendtonavigation.SettingsActivity;

import dialog.DialogParams;

import org.json.JSONException;

public final class SettingsOptionClickListener implements View.OnClickListener {
    public final int mode;
    /**
     * index and key are not final because mode 1 resets them on every click to the current
     * coordinate type and its label.
     */
    public int index;
    public String key;
    public final Object owner;

    public SettingsOptionClickListener(NaviAdapter owner, String key, int index) {
        this.mode = 0;
        this.owner = owner;
        this.key = key;
        this.index = index;
    }

    /**
     * key stays null here until the first click sets it.
     */
    public SettingsOptionClickListener(SettingsActivity owner) {
        this.mode = 1;
        this.owner = owner;
        this.index = 0;
    }

    @Override
    public final void onClick(View view) {
        int i = this.mode;
        Object obj = this.owner;
        switch (i) {
            case 0:
                try {
                    // With appStatus "free", the key navi_free or navi_need_stn_compatible_free
                    // saves the row, and any other key shows the activate_pro dialog; any other
                    // status saves every row. The test uses the constructor's key, not the info
                    // key read from the row.
                    DialogActionListener listener;
                    // Free users may only pick the free navigation apps
                    if ( !SettingsActivity.appStatus.equals( "free" ) || this.key.equals( "navi_free" ) || this.key.equals( "navi_need_stn_compatible_free" ) ) {
                        // All eight row fields are copied into a new Navi in getter order.
                        Navi navi = new Navi( ((NaviAdapter) obj).navis.get( index ).getInfoKey(), ((NaviAdapter) this.owner).navis.get( index ).getName(), ((NaviAdapter) this.owner).navis.get( index ).getPackage(), ((NaviAdapter) this.owner).navis.get( index ).getScheme(), ((NaviAdapter) this.owner).navis.get( index ).getZparam1(), ((NaviAdapter) this.owner).navis.get( index ).getZparam2(), ((NaviAdapter) this.owner).navis.get( index ).getZparam3(), ((NaviAdapter) this.owner).navis.get( index ).getZparam4() );
                        // The adapter's spinnerId holds the id of the spinner it serves. An unknown id
                        // falls back to "navi_top_left".
                        if ( ((NaviAdapter) this.owner).spinnerId == R.id.spnTopLeft ) {
                            NaviPrefs.saveNavi( ((NaviAdapter) this.owner).context, "navi_top_left", navi );
                        } else if ( ((NaviAdapter) this.owner).spinnerId == R.id.spnTopRight ) {
                            NaviPrefs.saveNavi( ((NaviAdapter) this.owner).context, "navi_top_right", navi );
                        } else if ( ((NaviAdapter) this.owner).spinnerId == R.id.spnBottomLeft ) {
                            NaviPrefs.saveNavi( ((NaviAdapter) this.owner).context, "navi_bottom_left", navi );
                        } else if ( ((NaviAdapter) this.owner).spinnerId == R.id.spnBottomRight ) {
                            NaviPrefs.saveNavi( ((NaviAdapter) this.owner).context, "navi_bottom_right", navi );
                        } else {
                            NaviPrefs.saveNavi( ((NaviAdapter) this.owner).context, "navi_top_left", navi );
                        }
                        Toast.makeText( ((NaviAdapter) this.owner).context, navi.getName() + "\n" + ((NaviAdapter) this.owner).context.getResources().getString( R.string.saved_successfully ), Toast.LENGTH_LONG ).show();
                        ((Activity) ((NaviAdapter) this.owner).context).recreate();
                    } else {
                        ip0 dialogBuilder = new ip0( (((NaviAdapter) this.owner).context) );
                        dialogBuilder.u( (((NaviAdapter) this.owner).context.getResources().getString( R.string.app_name )) );
                        dialogBuilder.r( (((NaviAdapter) this.owner).context.getResources().getString( R.string.activate_pro )) );
                        // The OK button gets a DialogActionListener in mode 1 with this as owner,
                        // and nothing is saved on this path.
                        listener = new DialogActionListener(1, this);
                        dialogBuilder.t( android.R.string.ok, listener );
                        dialogBuilder.q();
                        dialogBuilder.x();
                    }
                } catch ( JSONException jsonException ) {
                    // A JSONException in the try block is printed, and the rest of that block is
                    // skipped.
                    jsonException.printStackTrace();
                    return;
                }
                return;
            default:
                SettingsActivity settingsActivity = (SettingsActivity) this.owner;
                ip0 dialogBuilder = new ip0(settingsActivity);
                dialogBuilder.u(settingsActivity.getResources().getString(R.string.coordinate_type));

                ((DialogParams) dialogBuilder.y).cancelable = false;
                // coordinateType must be a valid index into coordinateTypes, or this lookup throws
                // ArrayIndexOutOfBoundsException.
                int currentIndex = SettingsActivity.coordinateType;
                index = currentIndex;
                key = SettingsActivity.coordinateTypes[currentIndex];
                DialogParams dialogParams = (DialogParams) dialogBuilder.y;
                dialogParams.items = SettingsActivity.coordinateTypes;
                // Item taps go to CoordinateTypeListener mode 0 and OK goes to mode 1. Both
                // receive this listener, whose index and key now hold the preselected choice.
                dialogParams.itemClickListener = new CoordinateTypeListener( this, 0 );
                dialogParams.checkedItem = currentIndex;
                dialogParams.singleChoice = true;
                dialogBuilder.t( android.R.string.ok, new CoordinateTypeListener( this, 1 ) );
                // The cancel button gets no listener.
                dialogBuilder.s( android.R.string.cancel, null );
                dialogBuilder.k().show();
                return;
        }

    }
}
