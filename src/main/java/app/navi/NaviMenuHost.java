package app.navi;

import com.zenvovio.sendtonavigation.NaviActivity;

/**
 * Owner of the navigation screen's popup menu; DelegatingHandler reads the activity's texts from it.
 */
public final class NaviMenuHost {
    public final NaviActivity activity;

    public NaviMenuHost(NaviActivity activity) {
        this.activity = activity;
    }
}
