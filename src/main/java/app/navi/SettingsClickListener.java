/*
 * Forwards a click on a settings view to SettingsActivity.onOptionClick, passing the activity and
 * the clicked view's id, so the option is picked by that id.
 */
package app.navi;

import android.view.View;

import com.zenvovio.sendtonavigation.SettingsActivity;

public final class SettingsClickListener implements View.OnClickListener {
    public final int actionCode;
    public final SettingsActivity settings;
    public SettingsClickListener(SettingsActivity settings, int actionCode) {
        this.actionCode = actionCode;
        this.settings = settings;
    }

    @Override
    public void onClick(View view) {
        switch (actionCode) {
            case 0: {
                SettingsActivity.onOptionClick(settings, view.getId());
                break;
            }
            case 1:
                SettingsActivity.onOptionClick(settings, view.getId());
                break;
            case 2:
                SettingsActivity.onOptionClick(settings, view.getId());
                break;
            default:
                SettingsActivity.onOptionClick(settings, view.getId());
        }
    }
}
