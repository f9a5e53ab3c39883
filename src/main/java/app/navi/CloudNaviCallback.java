/*
 * Handles a server reply for SettingsActivity. On code "200" it parses the body, reads the
 * "navicloud" JSON list into the static SettingsActivity.itemList, sorts it and shows a dialog
 * listing it in a RecyclerView through NaviAdapter. Any other code resends the activity's stored
 * request through ResponseHolder with a ResponseCallback. Every exception, including JSON and Gson
 * parse errors, is only printed.
 */
package app.navi;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.internal.ads.ip0;
import com.google.gson.Gson;
import com.zenvovio.sendtonavigation.R;
import com.zenvovio.sendtonavigation.SettingsActivity;

import java.lang.reflect.Type;
import java.util.Collections;

import org.json.JSONObject;

public final class CloudNaviCallback implements ResultListener {
    public final SettingsActivity activity;
    /**
     * Passed through unchanged to NaviAdapter.
     */
    public final int spinnerId;

    public CloudNaviCallback(SettingsActivity activity, int spinnerId) {
        this.activity = activity;
        this.spinnerId = spinnerId;
    }

    @Override
    public final void onResult(String responseString, String responseCode) {
        try {
            if (responseCode.equals("200")) {
                SettingsActivity settingsActivity = this.activity;
                settingsActivity.responseJson = new JSONObject(responseString);
                String serverNaviString = settingsActivity.responseJson.optString("navicloud");

                // optString returns "" when the key is missing, so a reply without "navicloud"
                // shows no dialog.
                if (!serverNaviString.equals("")) {
                    Type listType = new ServerNaviListTypeToken().getType();
                    // itemList is static and shared across SettingsActivity instances.
                    // Collections.sort requires its elements to be Comparable.
                    SettingsActivity.itemList = new Gson().fromJson(serverNaviString, listType);
                    Collections.sort(SettingsActivity.itemList);


                    View addServerNaviView;


                    ip0 serverNaviAlertDialog;

                    serverNaviAlertDialog = new ip0(this.activity);
                    // The title has the form "<add_nav_app> ( <total> : 12 )" for a 12-item list.
                    serverNaviAlertDialog.u(this.activity.getResources().getString(R.string.add_nav_app) + " " + "( " + this.activity.getResources().getString(R.string.total) + " : " + SettingsActivity.itemList.size() + " )");

                    settingsActivity.serverNaviAdapter = new NaviAdapter(this.activity, SettingsActivity.itemList, spinnerId);


                    addServerNaviView = activity.getLayoutInflater().inflate(R.layout.layout_recycler_navi, null);
                    RecyclerView recyclerView = addServerNaviView.findViewById(R.id.recyclerView_navi);
                    recyclerView.setAdapter(activity.serverNaviAdapter);
                    recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
                    serverNaviAlertDialog.w(addServerNaviView);
                    serverNaviAlertDialog.s(android.R.string.cancel, null);
                    serverNaviAlertDialog.k().show();
                }
            } else {
                // The resend reuses the activity's requestType and requestJson, so both must be
                // set before this callback runs.
                new ResponseHolder(activity, true, new ResponseCallback(1, this)).dispatch(activity.requestType, "2", activity.requestJson.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
