/*
 * Settings screen showing the navigation app chosen for each of four corner slots and the
 * coordinate format, and holding static state, such as appStatus, that other screens read.
 * onCreate fills the views from NaviPrefs and the "settings" preferences, then attaches click
 * listeners. onOptionClick sends the NAVI request whose callback receives the clicked view's id.
 */
package com.zenvovio.sendtonavigation;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import app.callbacks.p_2;

import java.util.ArrayList;

import app.navi.AesCipherHelper;
import app.navi.NaviAdapter;
import app.navi.NaviPrefs;
import app.navi.ResponseHolder;
import app.navi.SettingsClickListener;
import app.navi.SettingsOptionClickListener;
import app.navi.CloudNaviCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingsActivity extends p_2 {

    /**
     * Static, so these fields point at the views of the most recently created instance.
     */
    public static TextView topLeftSpinner;
    public static TextView topRightSpinner;
    public static TextView bottomLeftSpinner;
    public static TextView bottomRightSpinner;
    public static TextView coordinateTypeView;
    public static int coordinateType;
    public static int interstitialCount;
    public static int interstitialThreshold;
    public static ArrayList itemList = new ArrayList<>();
    /**
     * coordinateType indexes this array, so stored values must be 0 to 3; any other value throws
     * ArrayIndexOutOfBoundsException when the text is set.
     */
    public static final String[] coordinateTypes = {"Decimal", "Degree, Min, Sec", "UTM (WGS84)", "MGRS (WGS84)"};
    public NaviAdapter serverNaviAdapter;
    public JSONObject requestJson;
    public JSONObject responseJson;
    public String requestType;
    public static String naviTopLeft;
    public static String naviTopRight;
    public static String naviBottomLeft;
    public static String naviBottomRight;
    /**
     * The other screens compare this with "free", "proy" and "proh". appStatusExpiry is in
     * seconds, because MainActivity compares it with the current time divided by 1000.
     */
    public static String appStatus;
    public static long appStatusExpiry;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_settings);
        if (I() != null) {
            I().M(R.string.menu_nav_drawer_settings);
            I().H(true);
            I().I();
        }
        topLeftSpinner = findViewById(R.id.spnTopLeft);
        topRightSpinner = findViewById(R.id.spnTopRight);
        bottomLeftSpinner = findViewById(R.id.spnBottomLeft);
        bottomRightSpinner = findViewById(R.id.spnBottomRight);
        coordinateTypeView = findViewById(R.id.tvCoordinateType);
        AesCipherHelper cipher = NaviPrefs.cipher;
        try {
            // SharedPreferences
            SharedPreferences userDetails = getSharedPreferences("settings", MODE_PRIVATE);
            // A JSONException from any lookup skips the rest of this block, so the remaining views
            // keep their layout text and coordinateType keeps its previous value.
            naviTopLeft = NaviPrefs.loadNavi(this, "navi_top_left").getName();
            naviTopRight = NaviPrefs.loadNavi(this, "navi_top_right").getName();
            naviBottomLeft = NaviPrefs.loadNavi(this, "navi_bottom_left").getName();
            naviBottomRight = NaviPrefs.loadNavi(this, "navi_bottom_right").getName();
            coordinateType = userDetails.getInt("coor_type_int", 0);
            topLeftSpinner.setText(naviTopLeft);
            topRightSpinner.setText(naviTopRight);
            bottomLeftSpinner.setText(naviBottomLeft);
            bottomRightSpinner.setText(naviBottomRight);
            coordinateTypeView.setText(coordinateTypes[coordinateType]);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Indices 0 to 3 follow the slot order: top left, top right, bottom left, bottom right.
        topLeftSpinner.setOnClickListener(new SettingsClickListener(this, 0));
        topRightSpinner.setOnClickListener(new SettingsClickListener(this, 1));
        bottomLeftSpinner.setOnClickListener(new SettingsClickListener(this, 2));
        bottomRightSpinner.setOnClickListener(new SettingsClickListener(this, 3));
        coordinateTypeView.setOnClickListener(new SettingsOptionClickListener(this));
    }

    /**
     * Sends a "NAVI" request with body {"ISL":"NAVI"}. The callback receives the clicked spinner's
     * view id.
     */
    public static void onOptionClick(SettingsActivity activity, int viewId) {
        // requestJson and requestType live on the activity, so each call replaces the previous
        // request.
        activity.requestJson = new JSONObject();
        activity.requestType = "NAVI";
        try {
            activity.requestJson.put("ISL", "NAVI");
            (new ResponseHolder(activity, true, new CloudNaviCallback(activity, viewId))).dispatch(activity.requestType, "1", activity.requestJson.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            // Home triggers the back action, and the item is still passed to the superclass
            // afterwards.
            super.onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
