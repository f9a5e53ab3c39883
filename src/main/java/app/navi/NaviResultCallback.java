/*
 * Receives the result of one network step and, by mode, turns it into a destination or a retry on
 * the shared NaviActivity. Mode 0 loads the navicloud list from a 200 JSON reply and otherwise
 * re-dispatches the request. Modes 1, 2 and 3 and the default each pull a lat,lon string into
 * location from a URL or page text. Each then stores a Google Maps daddr URL in activity.mapUrl
 * and posts it through NetworkState with a ResponseCallback of a new mode, or runs the same
 * failure steps ending in launchNavigation("yok") when nothing is found. Mode 4 re-dispatches on
 * any reply other than 200.
 */
package app.navi;

import com.google.gson.Gson;
import com.zenvovio.sendtonavigation.NaviActivity;

import java.lang.reflect.Type;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class NaviResultCallback implements ResultListener {
    public final int mode;
    /**
     * location starts as the second constructor's value or as "". A branch that finds no
     * coordinates leaves it unchanged, so that starting value then decides the length check.
     */
    public String location;
    public final NaviActivity activity;

    public NaviResultCallback(NaviActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.location = "";
    }

    public NaviResultCallback(NaviActivity activity, String location, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.location = location;
    }

    /**
     * In modes 2 and 3 the second parameter carries page text, not a status code, while modes 0
     * and 4 compare it with "200".
     */
    @Override
    public final void onResult(String str, String responseCode) {
        int i = mode;
        NaviActivity activity = this.activity;
        switch (i) {
            case 0:
                try {
                    if ( responseCode.equals( "200" ) ) {
                        JSONObject response = new JSONObject( str );
                        activity.pendingJson = response;
                        String navicloud = response.optString( "navicloud" );
                        // optString gives "" when navicloud is absent, which leaves itemList and
                        // the buttons as they were.
                        if ( !navicloud.equals( "" ) ) {
                            Type type = new NaviListTypeToken().getType();
                            // The type token gives Gson the element type of the list, and
                            // Collections.sort then needs those elements to be Comparable.
                            activity.itemList = new Gson().fromJson(navicloud, type);
                            Collections.sort( activity.itemList );
                            if ( activity.itemList.size() > 0 ) {
                                NaviActivity.refreshNaviButtons( activity, activity.itemList );
                            }
                        }
                        return;
                    }
                    ResponseCallback callback = new ResponseCallback(0, this);
                    // Any reply other than "200" resends requestPayload for location with "2"
                    // through ResponseHolder and hands the result to ResponseCallback mode 0.
                    new ResponseHolder(activity, false, callback).dispatch(location, "2", activity.requestPayload.toString());
                    return;
                } catch ( Exception e ) {
                    // Any exception here, including a JSON parse error or a null code, is printed,
                    // and the method ends with no retry.
                    e.printStackTrace();
                }
                break;
            case 1:
                activity.extraText = str;
                // For example, a str ending in to=ll.41.01%2C28.97 becomes 41.01,28.97 once the
                // comma is decoded, so split yields two parts and location becomes 41.01,28.97.
                // Only the first two parts are kept.
                String[] split = NaviActivity.substringAfter(str, "to=ll.").replace("%2C", ",").split(",");
                if (split.length > 1) {
                    location = split[0] + "," + split[1];
                }
                // A length above 1 means some value is present; with an empty starting location
                // and no match, the failure steps run.
                if (location.length() > 1) {
                    String googleMapsQuery = "https://www.google.com/maps?daddr=" + location + "&ucbcb=1";
                    activity.mapUrl = googleMapsQuery;
                    // The Maps page fetched next is handled by ResponseCallback mode 3.
                    ResponseCallback callback = new ResponseCallback(3, this);
                    NetworkState task = new NetworkState(activity.progressDialog, false, true, callback);
                    task.post2(googleMapsQuery, false, true);
                    return;
                }
                // These failure steps repeat in every parsing mode. b() runs on progressDialog
                // only when it exists and its w flag is set. Then latLon, linesVed and naviKey
                // become "yok", statusText becomes "bad", and launchNavigation gets "yok".
                androidx.emoji2.text.v_2 progress = activity.progressDialog;
                if (progress != null && progress.w) {
                    progress.b();
                }
                activity.latLon = "yok";
                activity.linesVed = "yok";
                activity.statusText = "bad";
                activity.naviKey = "yok";
                activity.launchNavigation( "yok" );
                return;
            case 2:
                activity.extraText = str;
                // This is the JSON text between the config-view script tag and the next closing
                // script tag; an empty result leads to the failure steps at the end of this
                // branch.
                String config = NaviActivity.substringBetween(responseCode, "config-view\">", "</script>");
                try {
                    if ( !config.equals( "" ) ) {
                        JSONObject configJson = new JSONObject(config);
                        if (!configJson.equals(null)) {
                            JSONObject preload = new JSONObject();
                            // A page without a query object gives no route text and no panorama.
                            JSONObject query = configJson.optJSONObject( "query" );
                            String panorama = query == null ? "" : query.optString( "panorama" );
                            String rtext = query == null ? "" : query.optString( "rtext" );
                            String whatshere = configJson.optString( "whatsherePreloadedResults" );
                            String search = configJson.optString( "searchPreloadedResults" );
                            String orgPage = configJson.optString( "orgpagePreloadedResults" );
                            boolean routeFlag;
                            boolean panoramaFlag;
                            // The sources are tried in this order: the whatshere, search and
                            // orgpage preloaded results, then the route text, then the panorama;
                            // the first non-empty one wins. The three preloaded kinds set linesVed
                            // at once, while route and panorama set it only when their value is
                            // used.
                            if (!whatshere.equals("")) {
                                preload = new JSONObject( whatshere );
                                activity.linesVed = "yandex.whatshere";
                                routeFlag = false;
                                panoramaFlag = false;
                            } else if (!search.equals("")) {
                                preload = new JSONObject(search);
                                activity.linesVed = "yandex.search";
                                routeFlag = false;
                                panoramaFlag = false;
                            } else if (!orgPage.equals("")) {
                                preload = new JSONObject(orgPage);
                                activity.linesVed = "yandex.orgpage";
                                routeFlag = false;
                                panoramaFlag = false;
                            } else if (!rtext.equals("")) {
                                panoramaFlag = false;
                                routeFlag = true;
                            } else if (!panorama.equals("")) {
                                routeFlag = false;
                                panoramaFlag = true;
                            } else {
                                routeFlag = false;
                                panoramaFlag = false;
                            }
                            if (preload.length() > 0) {
                                // A missing or empty items array, or an item without coordinates,
                                // throws JSONException and ends in the failure path below.
                                JSONObject item = preload.getJSONArray("items").getJSONObject(0);
                                JSONArray displayCoordinates = item.getJSONArray( "displayCoordinates" );
                                // displayCoordinates is ordered lon,lat, so [28.97, 41.01] yields
                                // the location 41.01,28.97, with the numbers printed by Double's
                                // toString.
                                double lat = displayCoordinates.getDouble(1);
                                double lon = displayCoordinates.getDouble(0);
                                location = lat + "," + lon;
                            } else if (routeFlag) {
                                // The destination is the last point of the route text
                                String[] rtextSplit = rtext.split("~");
                                // For example, rtext 41.0,28.9~41.1,29.0 gives 41.1,29.0, and text
                                // without ~ is used whole.
                                location = rtextSplit[rtextSplit.length - 1];
                                activity.linesVed = "yandex.rota";
                            } else if (panoramaFlag) {
                                // The panorama point is given as lon,lat
                                String[] split2 = new JSONObject(panorama).optString("point").split(",");
                                // For example, the point 28.97,41.01 becomes 41.01,28.97. A
                                // missing point splits into one part, which leaves location as it
                                // was while linesVed still becomes yandex.panorama. Panorama text
                                // that is not JSON throws and takes the catch path.
                                if (split2.length > 1) {
                                    location = split2[1] + "," + split2[0];
                                }
                                activity.linesVed = "yandex.panorama";
                            }
                            // When none of the five sources is present, location keeps its
                            // starting value, so only a non-empty starting location avoids the
                            // failure steps.
                            if (location.length() > 1) {
                                String googleMapsQuery2 = "https://www.google.com/maps?daddr=" + location + "&ucbcb=1";
                                activity.mapUrl = googleMapsQuery2;
                                // On success the next fetch goes to ResponseCallback mode 4.
                                ResponseCallback callback2 = new ResponseCallback(4, this);
                                NetworkState task2 = new NetworkState(activity.progressDialog, false, true, callback2);
                                task2.post2(googleMapsQuery2, false, true);
                                return;
                            }
                            androidx.emoji2.text.v_2 progress2 = activity.progressDialog;
                            if (progress2 != null && progress2.w) {
                                progress2.b();
                            }
                            activity.latLon = "yok";
                            activity.linesVed = "yok";
                            activity.statusText = "bad";
                            activity.naviKey = "yok";
                            activity.launchNavigation( "yok" );
                            return;
                        }
                        androidx.emoji2.text.v_2 progress3 = activity.progressDialog;
                        if (progress3 != null && progress3.w) {
                            progress3.b();
                        }
                        activity.latLon = "yok";
                        activity.linesVed = "yok";
                        activity.statusText = "bad";
                        activity.naviKey = "yok";
                        activity.launchNavigation( "yok" );
                        return;
                    }
                    androidx.emoji2.text.v_2 progress4 = activity.progressDialog;
                    if (progress4 != null && progress4.w) {
                        progress4.b();
                    }
                    activity.latLon = "yok";
                    activity.linesVed = "yok";
                    activity.statusText = "bad";
                    activity.naviKey = "yok";
                    activity.launchNavigation( "yok" );
                    return;
                } catch (JSONException jsonException) {
                    // Malformed config or preloaded JSON takes the same failure path.
                    jsonException.printStackTrace();
                    androidx.emoji2.text.v_2 progress7 = activity.progressDialog;
                    if (progress7 != null && progress7.w) {
                        progress7.b();
                    }
                    activity.latLon = "yok";
                    activity.linesVed = "yok";
                    activity.statusText = "bad";
                    activity.naviKey = "yok";
                    activity.launchNavigation( "yok" );
                    return;
                }
            case 3:
                activity.extraText = str;
                // The daddr value in the page text runs up to the next double quote and then
                // passes through roundLatLon before the length check.
                location = NaviActivity.substringBetween( responseCode, "maps.google.com/maps?daddr=", "\"" );
                location = NaviActivity.roundLatLon( location );
                if (location.length() > 1) {
                    String googleMapsQuery3 = "https://www.google.com/maps?daddr=" + location + "&ucbcb=1";
                    activity.mapUrl = googleMapsQuery3;
                    // The next fetch goes to ResponseCallback mode 8.
                    ResponseCallback callback3 = new ResponseCallback(8, this);
                    NetworkState task3 = new NetworkState(activity.progressDialog, false, true, callback3);
                    task3.post2(googleMapsQuery3, false, true);
                    return;
                }
                androidx.emoji2.text.v_2 progress5 = activity.progressDialog;
                if (progress5 != null && progress5.w) {
                    progress5.b();
                }
                activity.latLon = "yok";
                activity.linesVed = "yok";
                activity.statusText = "bad";
                activity.naviKey = "yok";
                activity.launchNavigation( "yok" );
                return;
            case 4:
                // A 200 reply ends this step with no further action.
                if ( responseCode.equals( "200" ) ) {
                    return;
                }
                ResponseCallback callback4 = new ResponseCallback(12, this);
                // Any other reply resends requestPayload for the current location, and the result
                // goes to ResponseCallback mode 12.
                new ResponseHolder(activity, false, callback4).dispatch(location, "2", activity.requestPayload.toString());
                return;
            default:
                activity.extraText = str;
                // For example, a str ending in ?map=41.01%2C28.97 gives the location 41.01,28.97;
                // only the first two parts are kept.
                String[] split3 = NaviActivity.substringAfter(str, "?map=").replace("%2C", ",").split(",");
                if (split3.length > 1) {
                    location = split3[0] + "," + split3[1];
                }
                if (location.length() > 1) {
                    String googleMapsQuery4 = "https://www.google.com/maps?daddr=" + location + "&ucbcb=1";
                    activity.mapUrl = googleMapsQuery4;
                    // The next fetch goes to ResponseCallback mode 15.
                    ResponseCallback callback5 = new ResponseCallback(15, this);
                    NetworkState task4 = new NetworkState(activity.progressDialog, false, true, callback5);
                    task4.post2(googleMapsQuery4, false, true);
                    return;
                }
                androidx.emoji2.text.v_2 progress6 = activity.progressDialog;
                if (progress6 != null && progress6.w) {
                    progress6.b();
                }
                activity.latLon = "yok";
                activity.linesVed = "yok";
                activity.statusText = "bad";
                activity.naviKey = "yok";
                activity.launchNavigation( "yok" );
                return;
        }
    }
}
