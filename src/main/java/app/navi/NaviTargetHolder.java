package app.navi;

import com.zenvovio.sendtonavigation.NaviActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * Apple Maps step: reads "lat,lon" from the link (ll=, sll=, coordinate= or a numeric q=) or else
 * from the page's place:location meta tags, then looks the point up on Google Maps
 * (ResponseCallback kind 7). target is the NaviActivity.
 */
public final class NaviTargetHolder implements ResultListener {
    public final Object target;

    public NaviTargetHolder(NaviActivity activity) {
        this.target = activity;
    }

    @Override
    public void onResult(String url, String body) {
        NaviActivity activity = (NaviActivity) target;
        String latLon = "";
        for (String name : new String[]{"ll=", "sll=", "coordinate=", "q="}) {
            String value = param(url, "?" + name);
            if (value.equals("")) {
                value = param(url, "&" + name);
            }
            if (value.matches("-?[0-9]{1,3}(\\.[0-9]+)?,-?[0-9]{1,3}(\\.[0-9]+)?")) {
                latLon = value;
                break;
            }
        }
        if (latLon.equals("")) {
            String lat = NaviActivity.substringBetween(body, "place:location:latitude\" content=\"", "\"");
            String lon = NaviActivity.substringBetween(body, "place:location:longitude\" content=\"", "\"");
            if ((lat + "," + lon).matches("-?[0-9]{1,3}(\\.[0-9]+)?,-?[0-9]{1,3}(\\.[0-9]+)?")) {
                latLon = lat + "," + lon;
            }
        }
        if (latLon.equals("")) {
            // The first fetch left the dialog up for this step.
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
        activity.mapUrl = "https://www.google.com/maps?daddr=" + NaviActivity.roundLatLon(latLon) + "&ucbcb=1";
        new NetworkState(activity.progressDialog, false, true, new ResponseCallback(7, this)).post2(activity.mapUrl, false, true);
    }

    private static String param(String url, String key) {
        try {
            return URLDecoder.decode(NaviActivity.substringBetweenOrRest(url, key, "&"), "UTF-8").replace(" ", "");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return "";
        }
    }
}
