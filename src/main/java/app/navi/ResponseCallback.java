/*
 * Handles network results for the navigation screen, choosing the work by kind and casting owner
 * to the type that kind expects. Most kinds treat str2 as a page to parse for a destination. They
 * then either record coordinates and refresh the activity, or run the shared failure path. Kinds
 * 0, 1 and 9 instead compare str2 with "200" and read str as a JSON body. Kind 6 extracts a
 * coordinate link itself and chains a second request whose callback is kind 5. That callback
 * reaches the original RequestState through this instance.
 */
package app.navi;

import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.internal.ads.ip0;
import com.zenvovio.sendtonavigation.NaviActivity;
import com.zenvovio.sendtonavigation.R;
import com.zenvovio.sendtonavigation.SettingsActivity;

import java.util.Collections;

import relay.RequestRelay;
import state.RequestState;
import widget.PopupItemClickListener;

import org.json.JSONException;
import org.json.JSONObject;

public final class ResponseCallback implements ResultListener, PopupItemClickListener {

    /**
     * Selects the branch in onResult. If the owner's type differs from the one that branch casts
     * to, the cast throws ClassCastException.
     */
    public final int kind;
    /**
     * The owner's type depends on kind: NaviResultHandler for 9, 13 and 14; NaviResultCallback for
     * 0, 3, 4, 8 and any unlisted kind; RequestRelay for 11; NaviTargetHolder for 7; RequestState
     * for 6; CloudNaviCallback for 1; and another ResponseCallback for 5.
     */
    public final Object owner;

    public ResponseCallback(int kind, Object callback) {
        this.kind = kind;
        this.owner = callback;
    }

    // Dispatches the response to the handler selected by kind.
    @Override
    public final void onResult(String str, String str2) {
        // Every branch ends in break, so the default placed before case 0 does not fall through
        // into it.
        switch (this.kind) {
            case 14:
                final NaviResultHandler nrch = (NaviResultHandler) this.owner;
                // The parsed result is stored in latLon before it is checked, so earlier
                // coordinates are lost even when parsing fails.
                nrch.activity.latLon = NaviActivity.parseDestination(nrch.activity, str2);
                // A null or empty parse is the failure path: latLon, linesVed and naviKey become
                // "yok", statusText becomes "bad", and navigation is launched with "yok". Every
                // parsing branch repeats this pattern; only the success tag differs.
                if (nrch.activity.latLon != null && !nrch.activity.latLon.isEmpty()) {
                    final NaviActivity nh = nrch.activity;
                    nh.linesVed = "g.co/kgs/";
                    final String destPoints = nh.latLon;
                    // Formats are computed from the new latLon before statusText is set and the UI
                    // refresh runs. This success branch does not call launchNavigation.
                    NaviActivity.computeCoordinateFormats(nh, destPoints);
                    nh.statusText = "good";
                    nh.updateUiAndCounters();
                    break;
                } else {
                    final NaviActivity nh = nrch.activity;
                    nh.latLon = "yok";
                    nh.linesVed = "yok";
                    nh.statusText = "bad";
                    nh.naviKey = "yok";
                    nh.launchNavigation("yok");
                    break;
                }
            case 13:
                final NaviResultHandler nrch1 = (NaviResultHandler) this.owner;
                nrch1.activity.latLon = NaviActivity.parseDestination(nrch1.activity, str2);
                if (nrch1.activity.latLon != null && !nrch1.activity.latLon.isEmpty()) {
                    // Unlike most branches, success here and in kind 4 leaves linesVed as it was.
                    final NaviActivity next1 = nrch1.activity;
                    NaviActivity.computeCoordinateFormats(next1, next1.latLon);
                    next1.statusText = "good";
                    next1.updateUiAndCounters();
                    break;
                } else {
                    final NaviActivity next1 = nrch1.activity;
                    next1.latLon = "yok";
                    next1.linesVed = "yok";
                    next1.statusText = "bad";
                    next1.naviKey = "yok";
                    next1.launchNavigation("yok");
                    break;
                }
            case 12:
                str2.equals("200");
                break;
            case 11:
                final RequestRelay relay = (RequestRelay) this.owner;
                ((NaviActivity) relay.receiver).latLon = NaviActivity.parseDestination((NaviActivity) relay.receiver, str2);
                if (((NaviActivity) relay.receiver).latLon != null && !((NaviActivity) relay.receiver).latLon.isEmpty()) {
                    final NaviActivity next2 = (NaviActivity) relay.receiver;
                    next2.linesVed = "real_time_loc";
                    NaviActivity.computeCoordinateFormats(next2, next2.latLon);
                    next2.statusText = "good";
                    next2.updateUiAndCounters();
                    break;
                } else {
                    final NaviActivity next2 = (NaviActivity) relay.receiver;
                    next2.latLon = "yok";
                    next2.linesVed = "yok";
                    next2.statusText = "bad";
                    next2.naviKey = "yok";
                    next2.launchNavigation("yok");
                    break;
                }
            case 8:
                final NaviResultCallback nrcb = (NaviResultCallback) this.owner;
                nrcb.activity.latLon = NaviActivity.parseDestination(nrcb.activity, str2);
                if (nrcb.activity.latLon != null && !nrcb.activity.latLon.isEmpty()) {
                    final NaviActivity next3 = nrcb.activity;
                    // Each success branch differs mainly in the tag stored in linesVed. This one,
                    // and kinds 3, 5, 7, 11, 14 and the default, each use their own string.
                    next3.linesVed = "foursquare.com/";
                    NaviActivity.computeCoordinateFormats(next3, next3.latLon);
                    next3.statusText = "good";
                    next3.updateUiAndCounters();
                    break;
                } else {
                    final NaviActivity next3 = nrcb.activity;
                    next3.latLon = "yok";
                    next3.linesVed = "yok";
                    next3.statusText = "bad";
                    next3.naviKey = "yok";
                    next3.launchNavigation("yok");
                    break;
                }
            case 7:
                final NaviTargetHolder ntlh = (NaviTargetHolder) this.owner;
                ((NaviActivity) ntlh.target).latLon = NaviActivity.parseDestination((NaviActivity) ntlh.target, str2);
                if (((NaviActivity) ntlh.target).latLon != null && !((NaviActivity) ntlh.target).latLon.isEmpty()) {
                    final NaviActivity next4 = (NaviActivity) ntlh.target;
                    next4.linesVed = "maps.apple.com/";
                    NaviActivity.computeCoordinateFormats(next4, next4.latLon);
                    next4.statusText = "good";
                    next4.updateUiAndCounters();
                    break;
                } else {
                    final NaviActivity next4 = (NaviActivity) ntlh.target;
                    next4.latLon = "yok";
                    next4.linesVed = "yok";
                    next4.statusText = "bad";
                    next4.naviKey = "yok";
                    next4.launchNavigation("yok");
                    break;
                }
            case 6:
                final RequestState stateHolder = (RequestState) this.owner;
                // Kind 6 searches str2 for the text between the marker and the next quote. An
                // empty match goes straight to the failure path.
                final String str3 = NaviActivity.substringBetween(str2, "cs\" href=\"https://mapy.cz/", "\"");
                if (!str3.equals("")) {
                    // Mode "coor" reads an id parameter holding two values joined by an encoded
                    // comma and swaps them, so a link ending id=14.42%2C50.08 gives 50.08,14.42.
                    // Other modes join the y and x parameters as y,x.
                    if (((String) stateHolder.mode).equals("coor")) {
                        final String[] coordParts = NaviActivity.substringAfter(str3, "id=").split("%2C");
                        if (coordParts.length > 1) {
                            stateHolder.result = coordParts[1] + "," + coordParts[0];
                        }
                    } else {
                        final String xCoord = NaviActivity.substringBetween(str3, "x=", "&");
                        stateHolder.result = NaviActivity.substringBetween(str3, "y=", "&") + "," + xCoord;
                    }
                    // roundLatLon runs before the emptiness check, so the check sees the rounded
                    // string.
                    stateHolder.result = NaviActivity.roundLatLon((String) stateHolder.result);
                    final String url = "https://www.google.com/maps?daddr=" + stateHolder.result + "&ucbcb=1";
                    if (!((String) stateHolder.result).equals("")) {
                        // The follow-up request uses a kind 5 callback owned by this instance.
                        // Kind 5 goes through owner.owner to get back to this RequestState.
                        new NetworkState(((NaviActivity) stateHolder.caller).progressDialog, false, true, new ResponseCallback(5, this)).post2(url, false, true);
                    } else {
                        // No second request is made here, so the progress dialog is checked and
                        // handled before the failure path runs.
                        final androidx.emoji2.text.v_2 loadingView = ((NaviActivity) stateHolder.caller).progressDialog;
                        if (loadingView != null && loadingView.w) {
                            loadingView.b();
                        }
                        final NaviActivity next6 = (NaviActivity) stateHolder.caller;
                        next6.latLon = "yok";
                        next6.linesVed = "yok";
                        next6.statusText = "bad";
                        next6.naviKey = "yok";
                        next6.launchNavigation("yok");
                    }
                } else {
                    // This is the same failure handling as the inner branch, taken when the page
                    // has no matching link.
                    final androidx.emoji2.text.v_2 loadingView = ((NaviActivity) stateHolder.caller).progressDialog;
                    if (loadingView != null && loadingView.w) {
                        loadingView.b();
                    }
                    final NaviActivity next6 = (NaviActivity) stateHolder.caller;
                    next6.latLon = "yok";
                    next6.linesVed = "yok";
                    next6.statusText = "bad";
                    next6.naviKey = "yok";
                    next6.launchNavigation("yok");
                }
                break;
            case 5:
                // The owner is the kind 6 ResponseCallback that started this request, and its own
                // owner is the shared RequestState.
                final RequestState holder = (RequestState) ((ResponseCallback) this.owner).owner;
                final NaviActivity hpa = (NaviActivity) holder.caller;
                hpa.latLon = NaviActivity.parseDestination(hpa, str2);
                if (((NaviActivity) holder.caller).latLon != null && !((NaviActivity) holder.caller).latLon.isEmpty()) {
                    final NaviActivity next7 = (NaviActivity) holder.caller;
                    next7.linesVed = "mapy.cz/";
                    NaviActivity.computeCoordinateFormats(next7, next7.latLon);
                    final NaviActivity next8 = (NaviActivity) holder.caller;
                    next8.statusText = "good";
                    next8.updateUiAndCounters();
                    break;
                } else {
                    final NaviActivity next7 = (NaviActivity) holder.caller;
                    next7.latLon = "yok";
                    next7.linesVed = "yok";
                    next7.statusText = "bad";
                    next7.naviKey = "yok";
                    next7.launchNavigation(next7.naviKey);
                    break;
                }
            case 4:
                final NaviResultCallback v2 = (NaviResultCallback) this.owner;
                v2.activity.latLon = NaviActivity.parseDestination(v2.activity, str2);
                if (v2.activity.latLon != null && !v2.activity.latLon.isEmpty()) {
                    final NaviActivity gem = v2.activity;
                    NaviActivity.computeCoordinateFormats(gem, gem.latLon);
                    gem.statusText = "good";
                    gem.updateUiAndCounters();
                    break;
                } else {
                    final NaviActivity gem = v2.activity;
                    gem.latLon = "yok";
                    gem.linesVed = "yok";
                    gem.statusText = "bad";
                    gem.naviKey = "yok";
                    gem.launchNavigation("yok");
                    break;
                }
            case 9:
                try {
                    // Kind 9 reads only a "200" result. A JSON status of "bad" sets the static
                    // updateAvailable flag and shows the update dialog. Any other status clears
                    // the flag, and a non-200 result leaves it as it was.
                    if (str2.equals("200")) {
                        final NaviResultHandler nrh8 = (NaviResultHandler) this.owner;
                        nrh8.activity.pendingJson = new JSONObject(str);
                        if (nrh8.activity.pendingJson.optString("status").equals("bad")) {
                            NaviActivity.updateAvailable = true;
                            NaviActivity.showUpdateDialog(nrh8.activity);
                            break;
                        } else {
                            NaviActivity.updateAvailable = false;
                            break;
                        }
                    }
                    break;
                } catch (JSONException e) {
                    // A malformed body is only printed, and the flag keeps its previous value.
                    e.printStackTrace();
                    break;
                }
            case 3:
                final NaviResultCallback nrcb2 = (NaviResultCallback) this.owner;
                nrcb2.activity.latLon = NaviActivity.parseDestination(nrcb2.activity, str2);
                if (nrcb2.activity.latLon != null && !nrcb2.activity.latLon.isEmpty()) {
                    final NaviActivity gem2 = nrcb2.activity;
                    gem2.linesVed = "waze.com/";
                    NaviActivity.computeCoordinateFormats(gem2, gem2.latLon);
                    gem2.statusText = "good";
                    gem2.updateUiAndCounters();
                    break;
                } else {
                    final NaviActivity gem2 = nrcb2.activity;
                    gem2.latLon = "yok";
                    gem2.linesVed = "yok";
                    gem2.statusText = "bad";
                    gem2.naviKey = "yok";
                    gem2.launchNavigation("yok");
                    break;
                }
            case 1:
                try {
                    // Kind 1 fills the static SettingsActivity.itemList rather than the activity's
                    // own list, so the result is shared through that static field.
                    if (str2.equals("200")) {
                        final CloudNaviCallback ctl = (CloudNaviCallback) this.owner;
                        ctl.activity.responseJson = new JSONObject(str);
                        final String str5 = ctl.activity.responseJson.optString("navicloud");
                        // optString yields "" for an absent field. An empty navicloud field skips
                        // the dialog, and control then reaches the break after the try block.
                        if (!str5.equals("")) {
                            SettingsActivity.itemList = new com.google.gson.Gson().fromJson(str5, new NaviListBackupTypeToken().getType());
                            // Sorting relies on Navi being Comparable. A failure here, like any
                            // other exception in this branch, is caught and printed, and no dialog
                            // appears.
                            Collections.sort(SettingsActivity.itemList);
                            final ip0 builder = new ip0(ctl.activity);
                            // The title is the two string resources followed by the list size, so
                            // twelve entries end the title with " : 12 )".
                            builder.u(ctl.activity.getResources().getString(R.string.add_nav_app) + " ( " + ctl.activity.getResources().getString(R.string.total) + " : " + SettingsActivity.itemList.size() + " )");
                            // The adapter is kept on the activity as serverNaviAdapter and
                            // receives the callback's spinnerId.
                            ctl.activity.serverNaviAdapter = new NaviAdapter(ctl.activity, SettingsActivity.itemList, ctl.spinnerId);
                            final View view = ctl.activity.getLayoutInflater().inflate(R.layout.layout_recycler_navi, null);
                            final RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView_navi);
                            // The inflated layout must contain recyclerView_navi. The RecyclerView
                            // gets the new adapter and a vertical LinearLayoutManager before the
                            // view goes into the dialog.
                            recyclerView.setAdapter(ctl.activity.serverNaviAdapter);
                            recyclerView.setLayoutManager(new LinearLayoutManager(ctl.activity));
                            builder.w(view);
                            builder.s(android.R.string.cancel, null);
                            builder.k().show();
                            break;
                        }
                    } else {
                        // Any result other than "200" shows a long toast with the connectivity
                        // string instead of the list.
                        Toast.makeText(((CloudNaviCallback) this.owner).activity, ((CloudNaviCallback) this.owner).activity.getResources().getString(R.string.is_your_internet_enabled), Toast.LENGTH_LONG).show();
                        break;
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                    break;
                }
                break;
            // Unlisted kinds, including 2 and 10, parse a destination like the other parsing kinds
            // but tag success with their own string.
            default:
                final NaviResultCallback nc = (NaviResultCallback) this.owner;
                nc.activity.latLon = NaviActivity.parseDestination(nc.activity, str2);
                if (nc.activity.latLon != null && !nc.activity.latLon.isEmpty()) {
                    final NaviActivity ncc = nc.activity;
                    ncc.linesVed = ".here.com/";
                    NaviActivity.computeCoordinateFormats(ncc, ncc.latLon);
                    ncc.statusText = "good";
                    ncc.updateUiAndCounters();
                    break;
                } else {
                    final NaviActivity ncc = nc.activity;
                    ncc.latLon = "yok";
                    ncc.statusText = "bad";
                    ncc.linesVed = "yok";
                    ncc.naviKey = "yok";
                    ncc.launchNavigation("yok");
                    break;
                }
            case 0:
                try {
                    // Kind 0 stores the list on the activity and refreshes the navigation buttons
                    // only when it holds at least one entry. A non-200 result leaves everything
                    // unchanged.
                    if (str2.equals("200")) {
                        final NaviResultCallback nrcb3 = (NaviResultCallback) this.owner;
                        // pendingJson is replaced as soon as the body parses, even when it carries
                        // no list.
                        nrcb3.activity.pendingJson = new JSONObject(str);
                        final String str6 = nrcb3.activity.pendingJson.optString("navicloud");
                        if (!str6.equals("")) {
                            nrcb3.activity.itemList = new com.google.gson.Gson().fromJson(str6, new NaviCloudTypeToken().getType());
                            Collections.sort(nrcb3.activity.itemList);
                            // An empty array still replaces itemList, but the buttons are not
                            // refreshed for it.
                            if (nrcb3.activity.itemList.size() > 0) {
                                NaviActivity.refreshNaviButtons(nrcb3.activity, nrcb3.activity.itemList);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    break;
                }
                break;
        }
    }
}
