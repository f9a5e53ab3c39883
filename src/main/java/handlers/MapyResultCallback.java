package handlers;

import com.zenvovio.sendtonavigation.NaviActivity;

import app.navi.NetworkState;
import app.navi.ResponseCallback;
import app.navi.ResultListener;
import state.RequestState;

/**
 * Gets the final URL of a mapy.cz link (no body) and fetches that page; ResponseCallback kind 6
 * reads the coordinate from it. The loading dialog stays up for the next step.
 */
public final class MapyResultCallback implements ResultListener {
    public final NaviActivity activity;

    public MapyResultCallback(NaviActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String finalUrl, String body) {
        activity.extraText = finalUrl;
        if (finalUrl == null || finalUrl.equals("")) {
            if (activity.progressDialog != null && activity.progressDialog.w) {
                activity.progressDialog.b();
            }
            activity.latLon = "yok";
            activity.linesVed = "yok";
            activity.statusText = "bad";
            activity.naviKey = "yok";
            activity.launchNavigation("yok");
            return;
        }
        // The link's source= value (e.g. "coor") tells kind 6 how to read the page's link.
        RequestState state = new RequestState(activity, NaviActivity.substringBetweenOrRest(finalUrl, "source=", "&"));
        new NetworkState(activity.progressDialog, false, false, new ResponseCallback(6, state)).post2(finalUrl, false, true);
    }
}
