/*
 * Routes the result of a finished request into a shared NaviActivity, and the mode given to the
 * constructor decides which branch onResult takes. Most modes turn data into a destination with
 * parseDestination. On success they store it in latLon, set linesVed to a per-mode prefix, derive
 * coordinate formats and refresh the UI; on failure they write the "yok" sentinel and call
 * launchNavigation. Mode 5 instead reads body as JSON to set the static updateAvailable flag, or
 * sends the stored request again. Modes 7 and 8 can start a further maps request whose callback is
 * built around this handler.
 */
package app.navi;

import com.zenvovio.sendtonavigation.NaviActivity;

import org.json.JSONException;
import org.json.JSONObject;

public final class NaviResultHandler implements ResultListener {
    /**
     * Set once at construction: the values 0 to 9 each pick their own case, and any other value,
     * negative ones included, falls to the default branch with the "ge0.me/" prefix.
     */
    public final int mode;
    /**
     * No branch returns anything; each one writes its results into this activity's fields, so the
     * activity's state after onResult is the handler's output.
     */
    public final NaviActivity activity;

    public NaviResultHandler(NaviActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onResult(String body, String data) {
        NaviActivity naviActivity;
        String parsed;
        // Modes 0 to 4, 6, 9 and the default share one shape and differ only in the linesVed
        // prefix stored on success. Modes 2 and 4 set statusText before computeCoordinateFormats,
        // while the others set it after.
        switch (mode) {
            case 0:
                naviActivity = activity;
                naviActivity.latLon = NaviActivity.parseDestination(naviActivity, data);
                // A null or empty parse is a failure: latLon, linesVed and naviKey all get the
                // "yok" sentinel, statusText becomes "bad", and launchNavigation receives the same
                // sentinel.
                if (naviActivity.latLon == null || naviActivity.latLon.isEmpty()) {
                    naviActivity.latLon = "yok";
                    naviActivity.linesVed = "yok";
                    naviActivity.statusText = "bad";
                    naviActivity.naviKey = "yok";
                    naviActivity.launchNavigation("yok");
                } else {
                    naviActivity.linesVed = "magicearth.com/";
                    // computeCoordinateFormats receives the latLon just assigned above. In every
                    // success branch it runs before updateUiAndCounters, and that order is the
                    // same throughout the switch.
                    NaviActivity.computeCoordinateFormats(naviActivity, naviActivity.latLon);
                    naviActivity.statusText = "good";
                    naviActivity.updateUiAndCounters();
                }
                return;
            case 1:
                naviActivity = activity;
                naviActivity.latLon = NaviActivity.parseDestination(naviActivity, data);
                if (naviActivity.latLon == null || naviActivity.latLon.isEmpty()) {
                    naviActivity.latLon = "yok";
                    naviActivity.linesVed = "yok";
                    naviActivity.statusText = "bad";
                    naviActivity.naviKey = "yok";
                    naviActivity.launchNavigation("yok");
                } else {
                    naviActivity.linesVed = "petalmaps.com/";
                    NaviActivity.computeCoordinateFormats(naviActivity, naviActivity.latLon);
                    naviActivity.statusText = "good";
                    naviActivity.updateUiAndCounters();
                }
                return;
            case 2:
                naviActivity = activity;
                naviActivity.latLon = NaviActivity.parseDestination(naviActivity, data);
                if (naviActivity.latLon == null || naviActivity.latLon.isEmpty()) {
                    naviActivity.latLon = "yok";
                    naviActivity.linesVed = "yok";
                    naviActivity.statusText = "bad";
                    naviActivity.naviKey = "yok";
                    naviActivity.launchNavigation("yok");
                } else {
                    naviActivity.linesVed = "mapcoordinates.";
                    naviActivity.statusText = "good";
                    NaviActivity.computeCoordinateFormats(naviActivity, naviActivity.latLon);
                    naviActivity.updateUiAndCounters();
                }
                return;
            case 3:
                naviActivity = activity;
                naviActivity.latLon = NaviActivity.parseDestination(naviActivity, data);
                if (naviActivity.latLon == null || naviActivity.latLon.isEmpty()) {
                    naviActivity.latLon = "yok";
                    naviActivity.linesVed = "yok";
                    naviActivity.statusText = "bad";
                    naviActivity.naviKey = "yok";
                    naviActivity.launchNavigation("yok");
                } else {
                    naviActivity.linesVed = "sygic";
                    NaviActivity.computeCoordinateFormats(naviActivity, naviActivity.latLon);
                    naviActivity.statusText = "good";
                    naviActivity.updateUiAndCounters();
                }
                return;
            case 4:
                naviActivity = activity;
                naviActivity.latLon = NaviActivity.parseDestination(naviActivity, data);
                if (naviActivity.latLon == null || naviActivity.latLon.isEmpty()) {
                    naviActivity.latLon = "yok";
                    naviActivity.linesVed = "yok";
                    naviActivity.statusText = "bad";
                    naviActivity.naviKey = "yok";
                    naviActivity.launchNavigation("yok");
                } else {
                    naviActivity.linesVed = "navlink.example/";
                    naviActivity.statusText = "good";
                    NaviActivity.computeCoordinateFormats(naviActivity, naviActivity.latLon);
                    naviActivity.updateUiAndCounters();
                }
                return;
            case 5:
                naviActivity = activity;
                try {
                    // Here data carries the response status as text. Only the exact string "200"
                    // leads to JSON parsing; any other value, such as "404", sends the stored
                    // request again.
                    if (data.equals("200")) {
                        naviActivity.pendingJson = new JSONObject(body);
                        // optString returns an empty string when "status" is absent, so a missing
                        // key counts as not "bad" and clears updateAvailable.
                        if (naviActivity.pendingJson.optString("status").equals("bad")) {
                            // updateAvailable is static, so every NaviActivity instance shares
                            // this flag, not only this one.
                            NaviActivity.updateAvailable = true;
                            NaviActivity.showUpdateDialog(naviActivity);
                        } else {
                            NaviActivity.updateAvailable = false;
                        }
                    } else {
                        // Sends the activity's stored requestType and requestPayload again with
                        // the literal "2", passing a ResponseCallback numbered 9 that holds this
                        // handler.
                        new ResponseHolder(naviActivity, false, new ResponseCallback(9, this)).dispatch(naviActivity.requestType, "2", naviActivity.requestPayload.toString());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return;
            case 6:
                naviActivity = activity;
                naviActivity.latLon = NaviActivity.parseDestination(naviActivity, data);
                if (naviActivity.latLon == null || naviActivity.latLon.isEmpty()) {
                    naviActivity.latLon = "yok";
                    naviActivity.linesVed = "yok";
                    naviActivity.statusText = "bad";
                    naviActivity.naviKey = "yok";
                    naviActivity.launchNavigation("yok");
                } else {
                    naviActivity.linesVed = "earth";
                    NaviActivity.computeCoordinateFormats(naviActivity, naviActivity.latLon);
                    naviActivity.statusText = "good";
                    naviActivity.updateUiAndCounters();
                }
                return;
            case 7:
                naviActivity = activity;
                // The raw body is kept in extraText before parsing because the empty-result path
                // can load it into the web view.
                naviActivity.extraText = body;
                parsed = NaviActivity.parseDestination(naviActivity, data);
                // Unlike the other modes, this one treats only an empty string as failure, and the
                // parsed value is checked before it is stored in latLon.
                if (parsed.equals("")) {
                    // The "!2e2" substring test chooses between handing the link to the web view
                    // and taking the sentinel failure path.
                    if (naviActivity.extraText.contains("!2e2")) {
                        // no destination parsed: let the web view resolve the link
                        naviActivity.pendingFlag = false;
                        naviActivity.naviWebView.loadUrl(naviActivity.extraText);
                    } else {
                        // The progress dialog is null-checked first, so this failure path runs
                        // whether or not a dialog was ever created.
                        androidx.emoji2.text.v_2 dialog = naviActivity.progressDialog;
                        if (dialog != null && dialog.w) {
                            dialog.b();
                        }
                        naviActivity.latLon = "yok";
                        naviActivity.linesVed = "yok";
                        naviActivity.statusText = "bad";
                        naviActivity.naviKey = "yok";
                        naviActivity.launchNavigation("yok");
                    }
                } else if (naviActivity.poiText.equals("")) {
                    naviActivity.mapUrl = "https://www.google.com/maps?daddr=" + parsed + "&ucbcb=1";
                    new NetworkState(naviActivity.progressDialog, false, true, new ResponseCallback(13, this)).post2(naviActivity.mapUrl, false, true);
                } else {
                    // linesVed is not set on this path, so it keeps whatever value it already
                    // had.
                    naviActivity.latLon = parsed;
                    androidx.emoji2.text.v_2 dialog = naviActivity.progressDialog;
                    if (dialog != null && dialog.w) {
                        dialog.b();
                    }
                    NaviActivity.computeCoordinateFormats(naviActivity, naviActivity.latLon);
                    naviActivity.statusText = "good";
                    naviActivity.updateUiAndCounters();
                }
                return;
            case 8:
                naviActivity = activity;
                naviActivity.extraText = body;
                // parsed comes from body through substringBetween with the markers "ludocid=" and
                // "&". An empty result takes the failure path, and no further request is made.
                parsed = NaviActivity.substringBetween(body, "ludocid=", "&");
                if (parsed.equals("")) {
                    androidx.emoji2.text.v_2 dialog = naviActivity.progressDialog;
                    if (dialog != null && dialog.w) {
                        dialog.b();
                    }
                    naviActivity.latLon = "yok";
                    naviActivity.linesVed = "yok";
                    naviActivity.statusText = "bad";
                    naviActivity.naviKey = "yok";
                    naviActivity.launchNavigation("yok");
                } else {
                    // A non-empty value becomes the cid parameter, so "123" gives
                    // "...?cid=123&ucbcb=1", and the follow-up request carries ResponseCallback 14
                    // with this handler.
                    naviActivity.mapUrl = "https://www.google.com/maps?cid=" + parsed + "&ucbcb=1";
                    new NetworkState(naviActivity.progressDialog, false, true, new ResponseCallback(14, this)).post2(naviActivity.mapUrl, false, true);
                }
                return;
            case 9:
                naviActivity = activity;
                naviActivity.latLon = NaviActivity.parseDestination(naviActivity, data);
                if (naviActivity.latLon == null || naviActivity.latLon.isEmpty()) {
                    naviActivity.latLon = "yok";
                    naviActivity.linesVed = "yok";
                    naviActivity.statusText = "bad";
                    naviActivity.naviKey = "yok";
                    naviActivity.launchNavigation("yok");
                } else {
                    naviActivity.linesVed = "geo:";
                    NaviActivity.computeCoordinateFormats(naviActivity, naviActivity.latLon);
                    naviActivity.statusText = "good";
                    naviActivity.updateUiAndCounters();
                }
                return;
            default:
                naviActivity = activity;
                naviActivity.latLon = NaviActivity.parseDestination(naviActivity, data);
                if (naviActivity.latLon == null || naviActivity.latLon.isEmpty()) {
                    naviActivity.latLon = "yok";
                    naviActivity.linesVed = "yok";
                    naviActivity.statusText = "bad";
                    naviActivity.naviKey = "yok";
                    naviActivity.launchNavigation("yok");
                } else {
                    naviActivity.linesVed = "ge0.me/";
                    NaviActivity.computeCoordinateFormats(naviActivity, naviActivity.latLon);
                    naviActivity.statusText = "good";
                    naviActivity.updateUiAndCounters();
                }
                return;
        }
    }
}
