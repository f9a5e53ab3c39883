/*
 * Turns a shared map link or text into a "lat,lon" destination, shows it, and launches one of the
 * four navigation apps assigned to the screen's buttons. onCreate either reuses ready values
 * (favorite extras or state saved across recreation) or, depending on urlType, posts a URL through
 * NetworkState with a handler that is given this activity; branches with nothing usable call
 * launchNavigation("yok") at once. The parsers write into public fields such as latLon, poiText,
 * addressText, linesVed and the DMS, UTM and MGRS strings. updateUiAndCounters renders those
 * fields and advances the interstitial counter, launchNavigation reads latLon and the four saved
 * button entries, and sendLog reports the outcome.
 */
package com.zenvovio.sendtonavigation;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import androidx.emoji2.text.v_2;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.internal.ads.ip0;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.onesignal.user.internal.d_2;
import com.onesignal.user.internal.h_2;

import adrequest.AdParams;
import adrequest.AdParamsBuilder;

import dialog.DialogParams;
import callbacks.BaseActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import handlers.MapyResultCallback;

import navi.AdsInitListener;
import app.navi.AppStoreClickListener;
import app.navi.CoordinateConversion;
import app.navi.DefaultUtmProjection;
import app.navi.LatitudeZones;
import app.navi.UtmProjection;
import app.navi.NaviResultCallback;
import app.navi.ResponseHolder;
import app.navi.NetworkState;
import app.navi.NaviPrefs;
import app.navi.NaviResultHandler;
import app.navi.NaviTargetHolder;
import navi.NaviButtonListener;
import navi.InterstitialLoadCallback;
import navi.DialogActionListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import interstitial.InterstitialAdHolder;

import push.PushService;

import web.NaviWebViewClient;

/**
 * Keeps the current destination in public fields. Every handler and listener created here receives
 * the activity itself, so fields such as latLon, poiText and linesVed are shared between this
 * class and those objects rather than passed as arguments.
 */
public class NaviActivity extends BaseActivity {
    /**
     * Static, so it outlives any single instance. When it is true, updateUiAndCounters replaces
     * the destination text with the new-version message, sets latLon to "update" and skips the
     * interstitial counting entirely.
     */
    public static boolean updateAvailable;
    public ExtendedFloatingActionButton fab_navi;
    /**
     * Rebuilt from scratch by each request this class sends (the version check, the NAVI request
     * and sendLog), so it only ever holds the most recent payload.
     */
    public JSONObject requestPayload;
    public JSONObject pendingJson;
    public String requestType;
    public WebView naviWebView;
    public v_2 progressDialog;
    public Button top_left_button, top_right_button, bottom_left_button, bottom_right_button;
    public InterstitialAdHolder mInterstitialAd;
    public TextView destText;
    public String sharedText, urlType, globalUrl, extraText, mapUrl;
    /**
     * latLon is either a "lat,lon" string, the sentinel "yok" when no destination was found, or
     * "update" when updateAvailable is set. launchNavigation splits it on the comma unless it
     * equals "yok".
     */
    public String poiText, latLon, dmsText, utmText, mgrsText, addressText, linesVed, statusText, naviKey;
    public String poi_global_favor, latlon_favor, dms_favor, utm_favor, mgrs_favor, adr_global_favor;
    public String deviceInfo;
    public AdView adView;
    /**
     * Filled from the saved instance state in onCreate. They start as "" so that an empty
     * latlon_rotate means nothing was restored and the destination must be resolved again.
     */
    public String poi_rotate = "", latlon_rotate = "", dms_rotate = "", utm_rotate = "", mgrs_rotate = "", adr_rotate = "", linesved_rotate = "";
    public String pushId = "";
    public boolean pendingFlag = false;
    public ArrayList itemList = new ArrayList<>();
    /**
     * Set by updateUiAndCounters: true only on the call where the counter reaches the threshold,
     * and false on every other call that takes the display branch.
     */
    public boolean interstitialDue = false;
    public long lastTime = 0;

    /**
     * Shows a dialog that cannot be cancelled, with the app name and the new-version message. Its
     * OK and cancel buttons each get an AppStoreClickListener, with codes 1 and 2.
     */
    public static void showUpdateDialog(NaviActivity activity) {
        ip0 builder = new ip0(activity);
        builder.u(activity.getResources().getString(R.string.app_name));
        builder.r(activity.getResources().getString(R.string.new_version_released));
        builder.q();
        ((DialogParams) builder.y).cancelable = false;
        builder.t(android.R.string.ok, new AppStoreClickListener(activity, 1));
        builder.s(android.R.string.cancel, new AppStoreClickListener(activity, 2));
        builder.k().show();
    }

    // Matches the four configured navigation apps against the given list; a missing one falls back to Sygic.
    public static void refreshNaviButtons(NaviActivity activity, ArrayList list) {
        try {
            // The configured names and the list entries are both lowercased, so matching ignores
            // case. A null static name would throw a NullPointerException here, which the
            // JSONException handler does not catch.
            String topLeftName = SettingsActivity.naviTopLeft.toLowerCase();
            String topRightName = SettingsActivity.naviTopRight.toLowerCase();
            String bottomLeftName = SettingsActivity.naviBottomLeft.toLowerCase();
            String bottomRightName = SettingsActivity.naviBottomRight.toLowerCase();
            Navi topLeftNavi = null;
            Navi topRightNavi = null;
            Navi bottomLeftNavi = null;
            Navi bottomRightNavi = null;
            int found = 0;
            // Because of the else-if chain, one list entry fills at most one slot. If two slots
            // have the same configured name, only the first in the order top-left, top-right,
            // bottom-left, bottom-right gets that entry, and the other slot is left null and
            // receives the fallback.
            for (int i = 0; i < list.size(); i++) {
                String name = ((Navi) list.get(i)).getName().toLowerCase();
                if (topLeftName.equals(name)) {
                    topLeftNavi = (Navi) list.get(i);
                    found++;
                } else if (topRightName.equals(name)) {
                    topRightNavi = (Navi) list.get(i);
                    found++;
                } else if (bottomLeftName.equals(name)) {
                    bottomLeftNavi = (Navi) list.get(i);
                    found++;
                } else if (bottomRightName.equals(name)) {
                    bottomRightNavi = (Navi) list.get(i);
                    found++;
                }
                // Stops scanning once four matches have been counted.
                if (found >= 4) {
                    break;
                }
            }
            // Each slot that is still null gets its own new fallback Navi whose scheme is
            // "sygic_sch", so launchNavigation can still match and launch it.
            if (found < 4) {
                if (topLeftNavi == null) {
                    topLeftNavi = new Navi("navi_free", "Sygic\u2122", "com.sygic.aura", "sygic_sch", "drive", "", "", "");
                }
                if (topRightNavi == null) {
                    topRightNavi = new Navi("navi_free", "Sygic\u2122", "com.sygic.aura", "sygic_sch", "drive", "", "", "");
                }
                if (bottomLeftNavi == null) {
                    bottomLeftNavi = new Navi("navi_free", "Sygic\u2122", "com.sygic.aura", "sygic_sch", "drive", "", "", "");
                }
                if (bottomRightNavi == null) {
                    bottomRightNavi = new Navi("navi_free", "Sygic\u2122", "com.sygic.aura", "sygic_sch", "drive", "", "", "");
                }
            }
            // These four keys are the same ones launchNavigation loads. If a save throws a
            // JSONException, the later saves and all the label updates below are skipped, but
            // earlier saves remain stored.
            NaviPrefs.saveNavi(activity, "navi_top_left", topLeftNavi);
            NaviPrefs.saveNavi(activity, "navi_top_right", topRightNavi);
            NaviPrefs.saveNavi(activity, "navi_bottom_left", bottomLeftNavi);
            NaviPrefs.saveNavi(activity, "navi_bottom_right", bottomRightNavi);
            // The statics take the name as the list entry spells it. For example, a configured
            // "waze" that matched an entry named "Waze" becomes "Waze", and the button labels show
            // that spelling.
            SettingsActivity.naviTopLeft = topLeftNavi.getName();
            SettingsActivity.naviTopRight = topRightNavi.getName();
            SettingsActivity.naviBottomLeft = bottomLeftNavi.getName();
            SettingsActivity.naviBottomRight = bottomRightNavi.getName();
            activity.top_left_button.setText(SettingsActivity.naviTopLeft);
            activity.top_right_button.setText(SettingsActivity.naviTopRight);
            activity.bottom_left_button.setText(SettingsActivity.naviBottomLeft);
            activity.bottom_right_button.setText(SettingsActivity.naviBottomRight);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // Extracts "lat,lon" from a Google Maps page; linesVed records which page layout matched.
    public static String parseDestination(NaviActivity activity, String html) {
        // Both fields are cleared first because extractCoordinates only assigns them when its
        // lookups succeed, so values from an earlier parse could otherwise remain.
        activity.poiText = "";
        activity.addressText = "";
        String latlon;
        try {
            // First layout: a JSON array assigned to window.CONFIG. The coordinate string at
            // [11][3][2][1] is URL-encoded and returned at once, so neither roundLatLon nor the
            // degree-mark check at the end is applied to it.
            String config = substringBetween(html, "window.CONFIG=", ";})");
            if (!config.equals("")) {
                JSONArray configArray = new JSONArray(config);
                // Without coordinate data at index 11 the other layouts are tried.
                if (configArray.optJSONArray(11) != null) {
                    latlon = "";
                    try {
                        latlon = URLEncoder.encode(configArray.getJSONArray(11).getJSONArray(3).getJSONArray(2)
                                .getString(1), "UTF-8");
                        // linesVed is written only when it is still empty, so the first marker set
                        // after onCreate resets it to "" is kept. The same rule applies to every
                        // marker below.
                        if (activity.linesVed.equals("")) {
                            activity.linesVed = "mlapk";
                        }
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    return latlon;
                }
            }
            // Second layout: the text between window.APP_INITIALIZATION_STATE= and
            // ;window.APP_FLAGS=. If it is missing, the result is "yok" with an empty title and
            // address.
            String state = substringBetween(html, "window.APP_INITIALIZATION_STATE=", ";window.APP_FLAGS=");
            if (state.equals("")) {
                activity.linesVed = "yok";
                activity.poiText = "";
                activity.addressText = "";
                latlon = "";
            } else {
                JSONArray stateArray = new JSONArray(state);
                JSONArray dataArray = stateArray.optJSONArray(3);
                if (dataArray != null) {
                    int length = dataArray.length();
                    // The last string in element 3 has its first five characters dropped before it
                    // is parsed as JSON. The number of entries in element 3 (3, 5 or 7) decides
                    // which index paths are tried below.
                    JSONArray pageArray = new JSONArray(dataArray.getString(length - 1).substring(5));
                    if (length == 3) {
                        // For three entries, the place path [0,1,0,14] is tried first. Only when
                        // it yields "" is the sibling path [0,1,1,14] tried, and the marker is
                        // changed only if the first attempt had just set "place3".
                        latlon = activity.extractCoordinates(pageArray, new int[]{0, 1, 0, 14}, null, new int[]{11},
                                new int[]{9}, new int[]{2, 3}, null, new int[]{39});
                        if (activity.linesVed.equals("")) {
                            activity.linesVed = "place3";
                        }
                        if (latlon.equals("")) {
                            latlon = activity.extractCoordinates(pageArray, new int[]{0, 1, 1, 14}, null, new int[]{11},
                                    new int[]{9}, new int[]{2, 3}, null, new int[]{39});
                            if (activity.linesVed.equals("place3")) {
                                activity.linesVed = "place3yeni1";
                            }
                        }
                    } else if (length == 5) {
                        // For five entries, the directions path uses its own title, coordinate and
                        // address paths. It reads the lat/lon pair at indexes 2 and 3 under the
                        // node [0,2].
                        latlon = activity.extractCoordinates(pageArray, new int[]{0, 0, 1, 0}, new int[]{1},
                                new int[]{1}, new int[]{0, 2}, new int[]{2, 3}, new int[]{1}, new int[]{2});
                        if (activity.linesVed.equals("")) {
                            activity.linesVed = "dir5";
                        }
                    } else if (length == 7) {
                        latlon = activity.extractCoordinates(pageArray, new int[]{6}, null, new int[]{11},
                                new int[]{9}, new int[]{2, 3}, null, new int[]{39});
                        if (activity.linesVed.equals("")) {
                            activity.linesVed = "place7";
                        }
                        if (latlon.equals("")) {
                            // For seven entries, when path [6] yields nothing, coordinates are
                            // read from the outer state array at [5,3,2,7] without title or
                            // address lookups.
                            latlon = activity.extractCoordinates(stateArray, new int[]{5, 3, 2, 7}, null, null, null,
                                    new int[]{2, 3}, null, null);
                            if (activity.linesVed.equals("place7")) {
                                activity.linesVed = "place7yeni1";
                            }
                        }
                    } else {
                        latlon = "";
                    }
                    // A title containing a degree sign, an apostrophe and a double quote is
                    // discarded. The check is repeated here because this branch returns before the
                    // identical check at the end. extractCoordinates has already rounded latlon,
                    // so the early return loses no rounding.
                    if (activity.poiText.contains("\u00b0") && activity.poiText.contains("'")
                            && activity.poiText.contains("\"")) {
                        activity.poiText = "";
                    }
                    return latlon;
                }
                if (stateArray.optJSONArray(5) == null) {
                    activity.linesVed = "yok";
                    activity.poiText = "";
                    activity.addressText = "";
                    latlon = "";
                } else {
                    // This path reads latitude from index 2 and longitude from index 1, the
                    // reverse of the other layouts.
                    latlon = activity.extractCoordinates(stateArray, new int[]{5, 2, 1}, null, null, null,
                            new int[]{2, 1}, null, null);
                    if (!latlon.equals("") && activity.linesVed.equals("")) {
                        activity.linesVed = "streetview";
                    } else {
                        activity.linesVed = "yok";
                        activity.poiText = "";
                        activity.addressText = "";
                        latlon = "";
                    }
                }
            }
        } catch (JSONException e) {
            latlon = "";
            e.printStackTrace();
        }
        latlon = roundLatLon(latlon);
        if (activity.poiText.contains("\u00b0") && activity.poiText.contains("'") && activity.poiText.contains("\"")) {
            activity.poiText = "";
        }
        return latlon;
    }

    // Fills dmsText, utmText and mgrsText from a "lat,lon" string.
    public static void computeCoordinateFormats(NaviActivity activity, String latLon) {
        // The input must be "lat,lon" with both parts parseable. Otherwise split or
        // Double.parseDouble throws, and nothing here catches the exception.
        CoordinateConversion ddms = new CoordinateConversion(26);
        String[] latlongarray;
        double latlon1, latlon2;

        latlongarray = latLon.split(",");
        latlon1 = Double.parseDouble(latlongarray[0]);
        latlon2 = Double.parseDouble(latlongarray[1]);
        // The sign selects the hemisphere letter, so 0.0 counts as N or E. For example,
        // "-33.5,151.2" gets S after the latitude and E after the longitude.
        activity.dmsText = CoordinateConversion.toDms(latlon1) + ((latlon1 >= 0.0D) ? "N" : "S") + " " + CoordinateConversion.toDms(latlon2) + ((latlon2 >= 0.0D) ? "E" : "W");
        double lat, lon;
        UtmProjection pp = new UtmProjection(ddms);
        String[] strlatlon2;
        String zs, bs;
        strlatlon2 = latLon.split(",");
        lat = Double.parseDouble(strlatlon2[0]);
        lon = Double.parseDouble(strlatlon2[1]);
        CoordinateConversion.checkUtmRange(ddms, lat, lon);
        pp.projectLatLon(lat, lon);
        zs = UtmProjection.formatZone(lon);
        bs = new LatitudeZones(ddms).letter(lat);
        double p = pp.termIV;
        double k = pp.deltaLongitude;
        double q = pp.termV;
        // Easting is deltaLongitude cubed times termV, plus termIV times deltaLongitude, plus the
        // 500000 m false easting. Both easting and northing are cast to int, which truncates
        // toward zero.
        activity.utmText = zs + bs + " " + (int) (CoordinateConversion.power(ddms, k, 3.0) * q + p * k + 500000.0) + " "
                + (int) pp.computeNorthing(lat);

        // The projection is run a second time with DefaultUtmProjection. Its easting and northing
        // are kept as doubles because the MGRS letters below are derived from their 100 km
        // multiples.
        UtmProjection ppdef = new DefaultUtmProjection(ddms);
        double ppdefX, ppdefY;
        strlatlon2 = latLon.split(",");
        lat = Double.parseDouble(strlatlon2[0]);
        lon = Double.parseDouble(strlatlon2[1]);
        CoordinateConversion.checkUtmRange(ddms, lat, lon);
        ppdef.projectLatLon(lat, lon);
        zs = UtmProjection.formatZone(lon);
        bs = new LatitudeZones(ddms).letter(lat);
        double pDef = ppdef.termIV;
        double kDef = ppdef.deltaLongitude;
        double qDef = ppdef.termV;
        ppdefX = CoordinateConversion.power(ddms, kDef, 3.0) * qDef + pDef * kDef + 500000.0;
        ppdefY = ppdef.computeNorthing(lat);

        Hashtable mgrsTable2Rows = new Hashtable<>();
        Hashtable mgrsTable2Digits = new Hashtable<>();
        mgrsTable2Rows.put(new Integer(1), "A");
        mgrsTable2Rows.put(new Integer(2), "B");
        mgrsTable2Rows.put(new Integer(3), "C");
        mgrsTable2Rows.put(new Integer(4), "D");
        mgrsTable2Rows.put(new Integer(5), "E");
        mgrsTable2Rows.put(new Integer(6), "F");
        mgrsTable2Rows.put(new Integer(7), "G");
        mgrsTable2Rows.put(new Integer(8), "H");
        mgrsTable2Rows.put(new Integer(9), "J");
        mgrsTable2Rows.put(new Integer(10), "K");
        mgrsTable2Rows.put(new Integer(11), "L");
        mgrsTable2Rows.put(new Integer(12), "M");
        mgrsTable2Rows.put(new Integer(13), "N");
        mgrsTable2Rows.put(new Integer(14), "P");
        mgrsTable2Rows.put(new Integer(15), "Q");
        mgrsTable2Rows.put(new Integer(16), "R");
        mgrsTable2Rows.put(new Integer(17), "S");
        mgrsTable2Rows.put(new Integer(18), "T");
        mgrsTable2Rows.put(new Integer(19), "U");
        mgrsTable2Rows.put(new Integer(20), "V");
        mgrsTable2Rows.put(new Integer(21), "W");
        mgrsTable2Rows.put(new Integer(22), "X");
        mgrsTable2Rows.put(new Integer(23), "Y");
        mgrsTable2Rows.put(new Integer(24), "Z");

        mgrsTable2Digits.put(new Integer(0), "V");
        mgrsTable2Digits.put(new Integer(1), "A");
        mgrsTable2Digits.put(new Integer(2), "B");
        mgrsTable2Digits.put(new Integer(3), "C");
        mgrsTable2Digits.put(new Integer(4), "D");
        mgrsTable2Digits.put(new Integer(5), "E");
        mgrsTable2Digits.put(new Integer(6), "F");
        mgrsTable2Digits.put(new Integer(7), "G");
        mgrsTable2Digits.put(new Integer(8), "H");
        mgrsTable2Digits.put(new Integer(9), "J");
        mgrsTable2Digits.put(new Integer(10), "K");
        mgrsTable2Digits.put(new Integer(11), "L");
        mgrsTable2Digits.put(new Integer(12), "M");
        mgrsTable2Digits.put(new Integer(13), "N");
        mgrsTable2Digits.put(new Integer(14), "P");
        mgrsTable2Digits.put(new Integer(15), "Q");
        mgrsTable2Digits.put(new Integer(16), "R");
        mgrsTable2Digits.put(new Integer(17), "S");
        mgrsTable2Digits.put(new Integer(18), "T");
        mgrsTable2Digits.put(new Integer(19), "U");
        mgrsTable2Digits.put(new Integer(20), "V");

        // Column index is ((zone-1)%3)*8 + 1 + floor(easting/100000) - 1. For example, zone 33
        // with easting 447000 gives 2*8+1+4-1 = 20, which is "V". zs must be purely numeric for
        // Integer.parseInt.
        double zoneLetterNum = (double) ((Integer.parseInt(zs) - 1) % 3 * 8 + 1) + (int) (ppdefX / 100000.0) - 1.0;
        String zoneLetter = (String) mgrsTable2Rows.get(new Integer((int) Math.floor(zoneLetterNum)));

        // Row index is ((zone-1)%2*5 + 1 + floor(northing/100000)) % 20. A negative remainder is
        // shifted up by 19. For example, zone 33 with northing 5300000 gives (1+53)%20 = 14, which
        // is "P".
        double modValue = Math.floor(((double) ((Integer.parseInt(zs) - 1) % 2 * 5 + 1) + (int) (ppdefY / 100000.0)) % 20.0);
        double evenZoneLetterNum = modValue < 0.0 ? modValue + 19.0 : modValue;
        String evenZoneLetter = (String) mgrsTable2Digits.get(new Integer((int) Math.floor(evenZoneLetterNum)));
        // Easting is zero-padded and then cut to its last five digits. For example, 447123 becomes
        // "47123" and 812 becomes "00000812", then "00812".
        String eastingString = String.valueOf((int) ppdefX);
        if (eastingString.length() < 5) {
            eastingString = "00000".concat(eastingString);
        }
        String easting = eastingString.substring(eastingString.length() - 5);

        // Northing uses the same scheme with four padding zeros. That is enough for any length of
        // one or more digits: 5300123 gives "00123" and 5 gives "00005".
        String northingString = String.valueOf((int) ppdefY);
        if (northingString.length() < 5) {
            northingString = "0000".concat(northingString);
        }
        // The result has the form zone, band letter, column letter and row letter, then the
        // five-digit easting and northing separated by spaces, for example "33" + band + "VP 47123
        // 00123".
        activity.mgrsText = zs + bs + zoneLetter + evenZoneLetter + " " + easting + " "
                + northingString.substring(northingString.length() - 5);
    }

    /**
     * Rounds both parts of "lat,lon" to seven decimals with Math.round(x*1e7)/1e7. For example,
     * "41.01234567,-8.123456789" becomes "41.0123457,-8.1234568". An empty string is returned as
     * is. Otherwise a comma is required, because indexOf returning -1 makes substring throw.
     */
    public static String roundLatLon(String latLon) {
        int virgulLocation;
        String latRounded, latRounded2, lonRounded, lonRounded2;
        double latRoundedDouble, lonRoundedDouble;
        if (latLon.equals("")) {
            return "";
        }
        virgulLocation = latLon.indexOf(",");
        latRounded = latLon.substring(0, virgulLocation);
        lonRounded = latLon.substring(virgulLocation + 1);
        latRoundedDouble = Double.parseDouble(latRounded);
        lonRoundedDouble = Double.parseDouble(lonRounded);
        latRoundedDouble = Math.round((latRoundedDouble) * 10000000.0) / 10000000.0;
        lonRoundedDouble = Math.round((lonRoundedDouble) * 10000000.0) / 10000000.0;
        latRounded2 = Double.toString(latRoundedDouble);
        lonRounded2 = Double.toString(lonRoundedDouble);
        return latRounded2 + "," + lonRounded2;
    }

    // Decodes a ge0.me short code (its first character is skipped) into "lat,lon".
    public static String decodeGeohash(String geohash) {
        // The table is indexed by character code up to 'z' (122). Characters outside the alphabet
        // read as 0, and any code above 122 is out of range.
        int[] symbolValues = new int[123];
        String alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_";
        for (int i = 0; i < 64; i++) {
            symbolValues[alphabet.charAt(i)] = i;
        }
        // The first character is always dropped, so the input must hold at least one character.
        String code = geohash.substring(1);
        int length = code.length();
        int shift = 27;
        int latBits = 0;
        int lonBits = 0;
        for (int i = 0; i < length; i++) {
            int ch = symbolValues[code.charAt(i)];
            // Each symbol adds three latitude bits (its bits 5, 3 and 1) and three longitude bits
            // (bits 4, 2 and 0). The first symbol fills bits 29 to 27, and each later symbol fills
            // the next three bits down.
            latBits |= ((ch >> 5 & 1) << 2 | (ch >> 3 & 1) << 1 | ch >> 1 & 1) << shift;
            lonBits |= (ch & 1 | ((ch >> 4 & 1) << 2 | (ch >> 2 & 1) << 1)) << shift;
            shift -= 3;
        }
        // This adds half of the cell left undetermined by the unread symbols, so the result is the
        // cell centre. For example, nine symbols leave 3 bits unread, giving 1 << 2 = 4, half of
        // the 8-unit cell. Ten symbols leave none unread, so nothing is added.
        int mid = length < 10 ? 1 << (10 - length) * 3 - 1 : 0;
        // Latitude is scaled over 2^30-1 to a 180-degree range and longitude over 2^30 to a
        // 360-degree range, then both are rounded to seven decimals. For example, "xA" gives lat
        // and lon bits 0 plus mid 2^26, so the result is "-78.75,-157.5".
        double latBase = Math.round(((double) (latBits + mid) / 1073741823 * 180.0 - 90.0) * 10000000.0) / 10000000.0;
        double lonBase = Math.round(((double) (lonBits + mid) / 1073741824 * 360.0 - 180.0) * 10000000.0) / 10000000.0;
        return Double.toString(latBase) + "," + Double.toString(lonBase);
    }

    /**
     * Returns what follows the first occurrence of delimiter. It returns "" both when the
     * delimiter is absent and when it ends the text.
     */
    public static String substringAfter(String text, String delimiter) {
        int i = text.indexOf(delimiter);
        return i == -1 ? "" : text.substring(i + delimiter.length());
    }

    /**
     * Finds the first start, then the first end after it. For example, ("m?q=41.5,29.2&t=k",
     * "?q=", "&t=") gives "41.5,29.2". It returns "" when either marker is missing.
     */
    public static String substringBetween(String text, String start, String end) {
        int startIndex = text.indexOf(start);
        if (startIndex == -1) {
            return "";
        }
        String tempString = text.substring(startIndex + start.length());
        int endIndex = tempString.indexOf(end);
        if (endIndex == -1) {
            return "";
        }
        return tempString.substring(0, endIndex);
    }

    /**
     * Like substringBetween, except that a missing end returns everything after start. For
     * example, "ge0.me/abc" with start "ge0.me/" and end "/" gives "abc".
     */
    public static String substringBetweenOrRest(String text, String start, String end) {
        int startIndex = text.indexOf(start);
        if (startIndex == -1) {
            return "";
        }
        String tempString = text.substring(startIndex + start.length());
        int endIndex = tempString.indexOf(end);
        return endIndex == -1 ? tempString : tempString.substring(0, endIndex);
    }

    /**
     * Builds the dialog on the given context c, while the OK listener is bound to this activity
     * with code 4. The dialog cannot be cancelled.
     */
    public final void showMessageDialog(Context c, String title, String messageText) {
        ip0 builder = new ip0(c);
        builder.u(title);
        builder.r(messageText);
        ((DialogParams) builder.y).cancelable = false;
        builder.t(android.R.string.ok, new AppStoreClickListener(this, 4));
        builder.q();
        builder.x();
    }

    /**
     * A NameNotFoundException for the store package means there is no store through which to
     * install the app, so a store-missing message is shown and the method returns. Otherwise an
     * app-missing message is shown, and its OK button gets a DialogActionListener carrying the
     * package name.
     */
    public final void showInstallPrompt(String title, String packageName) {
        try {
            getPackageManager().getPackageInfo("com.android.vending", 0);
        } catch (PackageManager.NameNotFoundException e) {
            ip0 builder = new ip0(this);
            builder.u(getResources().getString(R.string.app_name));
            builder.r(title + " " + getResources().getString(R.string.play_store_not_installed));
            builder.t(android.R.string.ok, new AppStoreClickListener(this, 3));
            builder.q();
            builder.x();
            return;
        }
        ip0 builder = new ip0(this);
        builder.u(getResources().getString(R.string.app_name));
        builder.r(title + " " + getResources().getString(R.string.app_is_not_installed));
        builder.t(android.R.string.ok, new DialogActionListener(this, packageName, 2));
        builder.q();
        builder.x();
    }

    /**
     * Looks up adView before loading the banner. The hidden-banner branches in onCreate repeat
     * this lookup only when adView is still null.
     */
    public final void loadBannerAd() {
        adView = (AdView) findViewById(R.id.adView);
        AdParamsBuilder adBuilder = new AdParamsBuilder();
        AdParams adRequest = new AdParams(adBuilder);
        adView.a(adRequest);
    }

    /**
     * The load result goes to InterstitialLoadCallback, which is given this activity.
     */
    public final void loadInterstitialAd() {
        AdParamsBuilder adBuilder = new AdParamsBuilder();
        InterstitialAdHolder.load(this, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", new AdParams(adBuilder), new InterstitialLoadCallback(this));
    }

    /**
     * Launches the saved entry whose name matches naviname, ignoring case. When latLon is "yok",
     * lat and lon stay empty. Any other value must contain a comma, because parts[1] is read
     * directly.
     */
    public final void launchNavigation(String naviname) {
        String lat = "";
        String lon = "";
        if (!latLon.equals("yok")) {
            String[] parts = latLon.split(",");
            lat = parts[0];
            lon = parts[1];
        }
        // This placeholder has scheme "yok". An unmatched name, or a JSONException while loading,
        // therefore ends in the "yok" case.
        Navi selectedNavi = new Navi("yok", "yok", "yok", "yok", "yok", "yok", "yok", "yok");
        try {
            Navi[] naviArray = {
                    NaviPrefs.loadNavi(NaviActivity.this, "navi_top_left"),
                    NaviPrefs.loadNavi(NaviActivity.this, "navi_top_right"),
                    NaviPrefs.loadNavi(NaviActivity.this, "navi_bottom_left"),
                    NaviPrefs.loadNavi(NaviActivity.this, "navi_bottom_right")
            };
            // The slots are searched in the order top-left, top-right, bottom-left, bottom-right,
            // and the first name match wins.
            for (Navi n : naviArray) {
                if (n.getName().toLowerCase().equals(naviname.toLowerCase())) {
                    selectedNavi = n;
                    break;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String naviTitle = selectedNavi.getName();
        String naviAppPackage = selectedNavi.getPackage();
        String naviScheme = selectedNavi.getScheme();
        String zparam1 = selectedNavi.getZparam1();
        String zparam2 = selectedNavi.getZparam2();
        String zparam3 = selectedNavi.getZparam3();
        // Each known scheme builds an intent, starts it, logs "yes" and finishes. Any exception,
        // such as an ActivityNotFoundException when nothing can handle the intent, logs "no" and
        // shows an install prompt (the navigateto_sch case shows its own dialog instead). An
        // unknown scheme reaches default, which does nothing and logs nothing.
        switch (naviScheme) {
            // This is reached for an unmatched name, for launchNavigation("yok"), and for any
            // saved entry whose scheme is "yok". It logs "unknown" and reports that no coordinates
            // were obtained.
            case "yok":
                sendLog("unknown");
                showMessageDialog(NaviActivity.this, getResources().getString(R.string.app_name), getString(R.string.coordinates_was_not_taken));
                break;
            case "waze_sch":
                try {
                    Uri wazeUri = Uri.parse("waze://?ll=" + lat + "," + lon + "&navigate=yes");
                    Intent intent = new Intent(Intent.ACTION_VIEW, wazeUri);
                    intent.setPackage(naviAppPackage);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                    sendLog("yes");
                    finish();
                } catch (Exception e) {
                    sendLog("no");
                    showInstallPrompt(naviTitle, naviAppPackage);
                }
                break;

            case "yandex_sch":
                try {
                    // Unlike the other cases, this one uses a fixed action and package instead of
                    // the stored package, and passes lat and lon as string extras.
                    Intent intentYandex = new Intent("ru.yandex.yandexnavi.action.BUILD_ROUTE_ON_MAP");
                    intentYandex.setPackage("ru.yandex.yandexnavi");
                    intentYandex.putExtra("lat_to", lat);
                    intentYandex.putExtra("lon_to", lon);
                    startActivity(intentYandex);
                    sendLog("yes");
                    finish();
                } catch (Exception e) {
                    sendLog("no");
                    showInstallPrompt(naviTitle, naviAppPackage);
                }
                break;

            case "sygic_sch":
                try {
                    String sDestination = "com.sygic.aura://coordinate|" + lon + "|" + lat + "|" + zparam1;
                    Uri sygicUri = Uri.parse(sDestination);
                    Intent intentSygic = new Intent(Intent.ACTION_VIEW, sygicUri);
                    intentSygic.setPackage(naviAppPackage);
                    intentSygic.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intentSygic);
                    sendLog("yes");
                    finish();
                } catch (Exception e) {
                    sendLog("no");
                    showInstallPrompt(naviTitle, naviAppPackage);
                }
                break;

            case "google1_sch":
                try {
                    Uri googleUri = Uri.parse("google.navigation:q=" + lat + "," + lon);
                    Intent intentGoogle = new Intent(Intent.ACTION_VIEW, googleUri);
                    intentGoogle.setPackage(naviAppPackage);
                    intentGoogle.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intentGoogle);
                    sendLog("yes");
                    finish();
                } catch (Exception e) {
                    sendLog("no");
                    showInstallPrompt(naviTitle, naviAppPackage);
                }
                break;

            case "google2_sch":
                try {
                    // "%2C" is an encoded comma between latitude and longitude inside the ll
                    // parameter.
                    Uri googleUri2 = Uri.parse("google.navigation:///?ll=" + lat + "%2C" + lon + "&title=TomTom");
                    Intent intentGoogle = new Intent(Intent.ACTION_VIEW, googleUri2);
                    intentGoogle.setPackage(naviAppPackage);
                    intentGoogle.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intentGoogle);
                    sendLog("yes");
                    finish();
                } catch (Exception e) {
                    sendLog("no");
                    showInstallPrompt(naviTitle, naviAppPackage);
                }
                break;

            case "copilot_sch":
                try {
                    Uri copilotUri = Uri.parse("copilotv9://mydestination?type=location&action=VIEW&lat=" + lat + "&long=" + lon);
                    Intent intentCopilot = new Intent(Intent.ACTION_VIEW, copilotUri);
                    intentCopilot.setPackage(naviAppPackage);
                    intentCopilot.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intentCopilot);
                    sendLog("yes");
                    finish();
                } catch (Exception e) {
                    sendLog("no");
                    showInstallPrompt(naviTitle, naviAppPackage);
                }
                break;

            case "geo_sch":
                try {
                    Uri geoUri = Uri.parse("geo:" + lat + "," + lon);
                    Intent intentGeo = new Intent(Intent.ACTION_VIEW, geoUri);
                    intentGeo.setPackage(naviAppPackage);
                    intentGeo.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intentGeo);
                    sendLog("yes");
                    finish();
                } catch (Exception e) {
                    sendLog("no");
                    showInstallPrompt(naviTitle, naviAppPackage);
                }
                break;
            case "geo_sch_q":
                try {
                    String latlongQ = lat + "," + lon;
                    // The coordinates appear both in the geo path and as the q query. For example,
                    // "geo:41.0,29.0?q=41.0,29.0".
                    String geoStringQ = "geo:" + latlongQ + "?q=" + latlongQ;
                    Uri geoUri = Uri.parse(geoStringQ);
                    Intent intentGeo = new Intent(Intent.ACTION_VIEW, geoUri);
                    intentGeo.setPackage(naviAppPackage);
                    intentGeo.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intentGeo);
                    sendLog("yes");
                    finish();
                } catch (Exception e) {
                    sendLog("no");
                    showInstallPrompt(naviTitle, naviAppPackage);
                }
                break;
            case "magicearth_sch":
                try {
                    String strUri = "magicearth://?drive_to&lat=" + lat + "&lon=" + lon;
                    Uri magicEarthUri = Uri.parse(strUri);
                    Intent intentMagicEarth = new Intent(Intent.ACTION_VIEW, magicEarthUri);
                    intentMagicEarth.setPackage(naviAppPackage);
                    intentMagicEarth.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intentMagicEarth);
                    sendLog("yes");
                    finish();
                } catch (Exception e) {
                    sendLog("no");
                    showInstallPrompt(naviTitle, naviAppPackage);
                }
                break;

            // The target component, the MIME type and both extras are set explicitly.
            // Double.parseDouble on an empty lat or lon also throws here, so that case ends in the
            // help dialog rather than an install prompt.
            case "navigateto_sch":
                try {
                    Intent intentNT = new Intent("com.navngo.igo.javaclient.NAVIGATE_TO");
                    intentNT.setPackage(naviAppPackage);
                    intentNT.setClassName(naviAppPackage, "com.navngo.igo.javaclient.MainActivity");
                    intentNT.addCategory(Intent.CATEGORY_DEFAULT);
                    intentNT.setType("vnd.navngo.igo.item/address");
                    intentNT.putExtra("com.navngo.igo.address.LATITUDE", Double.parseDouble(lat));
                    intentNT.putExtra("com.navngo.igo.address.LONGITUDE", Double.parseDouble(lon));
                    startActivity(intentNT);
                    sendLog("yes");
                    finish();
                } catch (Exception e) {
                    sendLog("no");
                    ip0 builder = new ip0(NaviActivity.this);
                    builder.u(getResources().getString(R.string.app_name));
                    // The message lists zparam1 as keywords. A web-search button is added only
                    // when zparam2 is non-empty, and a help-video button only when zparam3 is
                    // non-empty; both buttons are bound to DialogActionListener with codes 0 and
                    // 1.
                    builder.r(getResources().getString(R.string.navi_need_stn_compatible)
                            + "\n\n" + getResources().getString(R.string.keywords) + ":\n" + zparam1 + "\n\n"
                            + getResources().getString(R.string.unknown_sources_alert));
                    if (!zparam2.equals("")) {
                        builder.s(R.string.search_on_web, new DialogActionListener(this, zparam2, 0));
                    }
                    if (!zparam3.equals("")) {
                        DialogActionListener videoListener = new DialogActionListener(this, zparam3, 1);
                        DialogParams params = (DialogParams) builder.y;
                        // The neutral button text and listener are written directly on the
                        // builder's DialogParams.
                        params.neutralText = params.context.getText(R.string.watch_help_video);
                        params.neutralListener = videoListener;
                    }
                    builder.t(android.R.string.cancel, new AppStoreClickListener(this, 0));
                    builder.q();
                    builder.x();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Walks indexPath from resultArray to a base node. From that base it separately walks to the
     * title, to the lat/lon pair and to the address. A null path skips that lookup, except
     * coordinateIndexes, which must hold [latIndex, lonIndex].
     */
    public final String extractCoordinates(JSONArray resultArray, int[] indexPath,
                              int[] titlePath, int[] titleIndex, int[] coordinatePath,
                              int[] coordinateIndexes, int[] addressPath, int[] addressIndex) {
        JSONArray jsonArray = resultArray;
        String latlon_yeni = "";
        int latTarget, lonTarget;
        try {
            // A missing node on the base path returns "" before poiText or addressText is touched,
            // so they keep whatever the caller set.
            for (int i : indexPath) {
                jsonArray = jsonArray.optJSONArray(i);
                if (jsonArray == null) {
                    return "";
                }
            }
            JSONArray resultArray2 = jsonArray;

            // The title walk starts from the base node and stops at the first missing node. When
            // titlePath is null, the title is read from the base node itself.
            if (titlePath != null) {
                for (int i : titlePath) {
                    resultArray2 = resultArray2.optJSONArray(i);
                    if (resultArray2 == null) {
                        break;
                    }
                }
            }

            if (titleIndex != null) {
                if (resultArray2 != null) {
                    poiText = resultArray2.optString(titleIndex[0]);
                    if (poiText == null) {
                        poiText = "";
                    }
                }
            }

            // The coordinate walk uses getJSONArray, so a missing node throws. The catch below
            // then returns "" even though poiText may already have been set from the title.
            JSONArray resultTarget = jsonArray;
            if (coordinatePath != null) {
                for (int i : coordinatePath) {
                    resultTarget = resultTarget.getJSONArray(i);
                }
            }
            latTarget = coordinateIndexes[0];
            lonTarget = coordinateIndexes[1];
            // Element latIndex and element lonIndex are joined with a comma and then rounded. For
            // example, [.., .., 41.012345678, 29.5] with indexes 2 and 3 gives "41.0123457,29.5".
            latlon_yeni = resultTarget.getString(latTarget) + "," + resultTarget.getString(lonTarget);

            latlon_yeni = roundLatLon(latlon_yeni);

            // jsonArray still points at the base node, because the title walk used a separate
            // variable, so the address path is resolved from the base as well.
            if (addressPath != null) {
                for (int i : addressPath) {
                    jsonArray = jsonArray.optJSONArray(i);
                    if (jsonArray == null) {
                        break;
                    }
                }
            }
            if (addressIndex != null) {
                if (jsonArray != null) {
                    addressText = jsonArray.optString(addressIndex[0]);
                    if (addressText == null) {
                        addressText = "";
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return latlon_yeni;
    }

    /**
     * Callers pass "yes", "no" or "unknown" as installResult. A field that is null is left out of
     * the payload, because JSONObject.put with a null value removes the key.
     */
    public final void sendLog(String installResult) {
        // A fresh payload is built on every call, so values from an earlier request never carry
        // over.
        requestPayload = new JSONObject();
        try {
            requestPayload.put("ISL", "SQL");
            requestPayload.put("info", deviceInfo);
            requestPayload.put("uid", pushId);
            requestPayload.put("textde", sharedText);
            requestPayload.put("url_type", urlType);
            requestPayload.put("url_link", globalUrl);
            requestPayload.put("latlon", latLon);
            requestPayload.put("linesved", linesVed);
            requestPayload.put("navi", naviKey);
            requestPayload.put("navi_inst", installResult);
            requestPayload.put("appstatus", SettingsActivity.appStatus);
            requestPayload.put("status", statusText);
            // The "SQL" tag is given to both the callback (code 4) and dispatch. Callers invoke
            // this just before finish() or before showing a dialog.
            ResponseHolder responseHolder = new ResponseHolder(NaviActivity.this,
                    false, new NaviResultCallback(NaviActivity.this, "SQL", 4));
            responseHolder.dispatch("SQL", "1", requestPayload.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Renders the destination in the chosen coordinate format and counts shown destinations toward
     * the interstitial. For coordinate types 1 to 3, the dmsText, utmText or mgrsText field must
     * already be filled, either by computeCoordinateFormats or from extras or saved state.
     */
    public final void updateUiAndCounters() {
        if (updateAvailable) {
            naviKey = "yok";
            latLon = "update";
            destText.setText(getResources().getString(R.string.new_version_released));
        } else if (!latLon.equals("yok") && !poiText.equals("")) {
            // Types 0 to 3 select decimal, DMS, UTM or MGRS. Any other value falls back to
            // decimal.
            switch (SettingsActivity.coordinateType) {
                case 0:
                    destText.setText(poiText + "\n" + latLon + "\n" + addressText);
                    break;
                case 1:
                    destText.setText(poiText + "\n" + dmsText + "\n" + addressText);
                    break;
                case 2:
                    destText.setText(poiText + "\n" + utmText + "\n" + addressText);
                    break;
                case 3:
                    destText.setText(poiText + "\n" + mgrsText + "\n" + addressText);
                    break;
                default:
                    destText.setText(poiText + "\n" + latLon + "\n" + addressText);
                    break;
            }

            // interstitialThreshold is capped at 5 and interstitialCount floored at 0 before
            // counting, so stored values outside that range cannot postpone the interstitial
            // indefinitely.
            if (SettingsActivity.interstitialThreshold > 5) {
                SettingsActivity.interstitialThreshold = 5;
            }
            if (SettingsActivity.interstitialCount < 0) {
                SettingsActivity.interstitialCount = 0;
            }
            // The incremented count is saved under "inter_cur" before the comparison, so it
            // persists even on calls that do not reach the threshold.
            SettingsActivity.interstitialCount = SettingsActivity.interstitialCount + 1;
            SharedPreferences settings = getSharedPreferences("settings", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = settings.edit();
            NaviPrefs.putLongPref(editor, "inter_cur", SettingsActivity.interstitialCount);
            editor.apply();
            // The threshold is redrawn as 3 or 4. Example: with interstitialThreshold 4, the fourth
            // shown destination sets interstitialDue and resets the count to 0.
            if (SettingsActivity.interstitialCount >= SettingsActivity.interstitialThreshold) {
                SettingsActivity.interstitialCount = 0;
                Random rnd = new Random();
                SettingsActivity.interstitialThreshold = rnd.nextInt(2) + 3;
                NaviPrefs.putLongPref(editor, "inter_max", SettingsActivity.interstitialThreshold);
                NaviPrefs.putLongPref(editor, "inter_cur", SettingsActivity.interstitialCount);
                editor.apply();
                interstitialDue = true;
            } else {
                interstitialDue = false;
            }
        }
    }

    /**
     * Back always opens MainActivity in a new task. FLAG_ACTIVITY_CLEAR_TASK together with
     * NEW_TASK removes the activities already in that task instead of returning to the previous
     * screen.
     */
    @Override
    public final void onBackPressed() {
        Intent intent = new Intent(NaviActivity.this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    /**
     * The order matters: ad setup, view lookups, push setup, the progress dialog and the requests
     * all happen before the urlType switch, because its branches use progressDialog, the buttons
     * and destText.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navi);
        MobileAds.a(this, new AdsInitListener());
        // "free" loads both ads, "proy" only hides the banner, and any unrecognised status loads
        // ads just as "free" does.
        if (SettingsActivity.appStatus.equals("free")) {
            loadBannerAd();
            loadInterstitialAd();
        } else if (SettingsActivity.appStatus.equals("proh")) {
            SharedPreferences settings = getSharedPreferences("settings", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = settings.edit();
            // Re-reads the status and the expiry time in seconds from preferences. Math.abs makes
            // the test symmetric: for example, an expiry 7200 s before or after now exceeds 3600,
            // so the status reverts to "free" and ads load, while one within an hour leaves the
            // banner hidden.
            SettingsActivity.appStatus = NaviPrefs.getAppStatus(settings, "free");
            SettingsActivity.appStatusExpiry = NaviPrefs.getLongPref(settings, "prohst", 1627776001L);
            Date date = new Date();
            long curTime = date.getTime() / 1000L;
            long diffDate = SettingsActivity.appStatusExpiry - curTime;
            if (Math.abs(diffDate) > 3600L) {
                SettingsActivity.appStatus = "free";
                editor.putString("appstatus", NaviPrefs.cipher.encrypt("free"));
                editor.apply();
                loadBannerAd();
                loadInterstitialAd();
            } else {
                if (adView == null) {
                    adView = (AdView) findViewById(R.id.adView);
                }
                adView.setVisibility(View.GONE);
            }
        } else if (SettingsActivity.appStatus.equals("proy")) {
            if (adView == null) {
                adView = (AdView) findViewById(R.id.adView);
            }
            adView.setVisibility(View.GONE);
        } else {
            loadBannerAd();
            loadInterstitialAd();
        }
        destText = (TextView) findViewById(R.id.tvDest);
        top_left_button = (Button) findViewById(R.id.btnTopLeft);
        top_right_button = (Button) findViewById(R.id.btnTopRight);
        bottom_left_button = (Button) findViewById(R.id.btnBottomLeft);
        bottom_right_button = (Button) findViewById(R.id.btnBottomRight);
        fab_navi = (ExtendedFloatingActionButton) findViewById(R.id.fab_navi);
        naviWebView = (WebView) findViewById(R.id.webViewNavi);
        top_left_button.setText(SettingsActivity.naviTopLeft);
        top_right_button.setText(SettingsActivity.naviTopRight);
        bottom_left_button.setText(SettingsActivity.naviBottomLeft);
        bottom_right_button.setText(SettingsActivity.naviBottomRight);

        // The push service is initialised before its user is read, so pushId is available to every
        // later sendLog call.
        PushService.initialize(this);
        pushId = ((d_2) ((h_2) PushService.getUser()).getPushSubscription()).getId();
        // Device description sent with each log entry
        try {
            // If this throws (for example, getISO3Country throws a MissingResourceException when
            // no three-letter code exists), deviceInfo stays null and sendLog leaves "info" out.
            deviceInfo = Build.MANUFACTURER + " " + Build.MODEL + " ( Android " + Build.VERSION.RELEASE
                    + " , API " + Build.VERSION.SDK_INT + " )<br>dil : " + Locale.getDefault().getDisplayLanguage() + " , ülke : " + Locale.getDefault().getDisplayCountry() + " ( " + Locale.getDefault().getISO3Country() + " )";
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Created before the switch below, because each NetworkState there receives it.
        progressDialog = new v_2(NaviActivity.this,
                getResources().getString(R.string.app_name),
                getResources().getString(R.string.getting_destination));
        // Version check request
        requestPayload = new JSONObject();
        requestType = "VERS";
        try {
            requestPayload.put("ISL", "VERS");
            requestPayload.put("platform", "android");
            requestPayload.put("package", "com.zenvovio.sendtonavigation");
            requestPayload.put("version", NaviPrefs.decode("00CSkRGWlVXhxTxc2srUlRHJFcmV09QT"));
            ResponseHolder responseHolder = new ResponseHolder(NaviActivity.this,
                    false, new NaviResultHandler(NaviActivity.this, 5));
            responseHolder.dispatch(requestType, "1", requestPayload.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The NAVI request is sent only when the count is one below the threshold, that is, on the
        // launch whose display will trigger the interstitial. For example, with threshold 4 it is
        // sent when the count is 3.
        if (SettingsActivity.interstitialCount == (SettingsActivity.interstitialThreshold - 1)) {
            requestPayload = new JSONObject();
            try {
                requestPayload.put("ISL", "NAVI");
                ResponseHolder responseHolder = new ResponseHolder(NaviActivity.this,
                        false, new NaviResultCallback(NaviActivity.this, "NAVI", 0));
                responseHolder.dispatch("NAVI", "1", requestPayload.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        sharedText = getIntent().getStringExtra("textde");
        urlType = getIntent().getStringExtra("url_type");
        globalUrl = getIntent().getStringExtra("global_url_ilk");
        poi_global_favor = getIntent().getStringExtra("poi_global_favor");
        latlon_favor = getIntent().getStringExtra("latlon_favor");
        dms_favor = getIntent().getStringExtra("dms_favor");
        utm_favor = getIntent().getStringExtra("utm_favor");
        mgrs_favor = getIntent().getStringExtra("mgrs_favor");
        adr_global_favor = getIntent().getStringExtra("adr_global_favor");

        // Bundle.getString returns the default "" both for a missing key and for a key saved with
        // a null value.
        if (savedInstanceState != null) {
            poi_rotate = savedInstanceState.getString("gelen_poi_rotate", "");
            latlon_rotate = savedInstanceState.getString("gelen_latlon_rotate", "");
            dms_rotate = savedInstanceState.getString("gelen_dms_rotate", "");
            utm_rotate = savedInstanceState.getString("gelen_utm_rotate", "");
            mgrs_rotate = savedInstanceState.getString("gelen_mgrs_rotate", "");
            adr_rotate = savedInstanceState.getString("gelen_adr_rotate", "");
            linesved_rotate = savedInstanceState.getString("gelen_linesved_rotate", "");
        }
        // No shared text means the launch came from a favorite. All values come from extras,
        // urlType becomes "favor", and no network request is made.
        if (sharedText == null) {
            sharedText = poi_global_favor;
            globalUrl = adr_global_favor;
            latLon = latlon_favor;
            dmsText = dms_favor;
            utmText = utm_favor;
            mgrsText = mgrs_favor;
            poiText = poi_global_favor;
            addressText = adr_global_favor;
            linesVed = "favor";
            statusText = "good";
            urlType = "favor";
            updateUiAndCounters();
        } else if (!latlon_rotate.equals("")) {
            poiText = poi_rotate;
            latLon = latlon_rotate;
            dmsText = dms_rotate;
            utmText = utm_rotate;
            mgrsText = mgrs_rotate;
            addressText = adr_rotate;
            linesVed = linesved_rotate;
            statusText = "good";
            updateUiAndCounters();
        } else {
            String htmlString;
            sharedText = sharedText.replace("\"", "\\\"");
            // These are cleared before parsing because parseDestination only sets linesVed while
            // it is "" and extractCoordinates only writes the title and address on success.
            linesVed = "";
            latLon = "";
            poiText = "";
            addressText = "";
            // Each branch either posts a URL through NetworkState with a handler and its code, or
            // records failure and calls launchNavigation("yok"). The "yok" name matches no slot
            // unless a saved entry is named "yok", so the failure path logs "unknown" and shows
            // the no-coordinates message.
            switch (urlType) {
                case "earth.app.goo.gl/":
                    try {
                        // The first two comma-separated fields after "/@" in the decoded URL are
                        // taken as the destination. For example, ".../@41.0,29.0,500a,..." gives
                        // "41.0,29.0".
                        htmlString = substringAfter(URLDecoder.decode(globalUrl, "UTF-8"), "/@");
                        String[] parts = htmlString.split(",");
                        String latlng1;
                        latlng1 = "";
                        if (parts.length > 1) {
                            latlng1 = parts[0] + "," + parts[1];
                        }
                        // latlng1 is still "" when fewer than two fields follow "/@", which sends
                        // this branch to the failure path.
                        if (latlng1.length() > 1) {
                            mapUrl = "https://www.google.com/maps?daddr=" + latlng1 + "&ucbcb=1";
                            NetworkState nst = new NetworkState(progressDialog, true, true, new NaviResultHandler(NaviActivity.this, 6));
                            nst.post2(mapUrl, false, true);
                        } else {
                            latLon = "yok";
                            linesVed = "yok";
                            statusText = "bad";
                            naviKey = "yok";
                            launchNavigation("yok");
                        }
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    break;
                case "ge0.me/":
                    // The code runs from "ge0.me/" to the next "/" or the end of the URL, and
                    // decodeGeohash drops its first character.
                    htmlString = substringBetweenOrRest(globalUrl, "ge0.me/", "/");
                    String latlng = decodeGeohash(htmlString);
                    if (latlng.length() > 1) {
                        mapUrl = "https://www.google.com/maps?daddr=" + latlng + "&ucbcb=1";
                        NetworkState nstGe0 = new NetworkState(progressDialog, true, true, new NaviResultHandler(NaviActivity.this, 10));
                        nstGe0.post2(mapUrl, false, true);
                    } else {
                        latLon = "yok";
                        linesVed = "yok";
                        statusText = "bad";
                        naviKey = "yok";
                        launchNavigation("yok");
                    }
                    break;
                case ".google.":
                case "g.page/":
                case "goo.gl/":
                    // All three link kinds post the shared URL itself, with handler code 7, rather
                    // than a URL rebuilt from coordinates.
                    NetworkState nstGoogle = new NetworkState(progressDialog, true, false, new NaviResultHandler(NaviActivity.this, 7));
                    nstGoogle.post2(globalUrl, true, true);
                    break;
                case "g.co/kgs/":
                    NetworkState nstGcoKgs = new NetworkState(progressDialog, true, false, new NaviResultHandler(NaviActivity.this, 8));
                    nstGcoKgs.post2(globalUrl, true, false);
                    break;
                case "mapcoordinates.":
                    // The text after "?q=" is appended without encoding. substringAfter returns ""
                    // when "?q=" is absent.
                    mapUrl = "https://www.google.com/maps?daddr=" +
                            substringAfter(globalUrl, "?q=")
                            + "&ucbcb=1";
                    NetworkState nstMC = new NetworkState(progressDialog, true, true, new NaviResultHandler(NaviActivity.this, 2));
                    nstMC.post2(mapUrl, false, true);
                    break;
                case "geo:":
                    try {
                        ArrayList<String> matchList = new ArrayList<>();
                        // Both parts need a fractional part, so "geo:41,29" does not match and
                        // falls through to the q parameter. For example, "geo:41.5,29.25" posts
                        // daddr=41.5,29.25.
                        Pattern regex = Pattern.compile("-?[0-9]{1,3}(?:\\.[0-9]{1,20})[,]-?[0-9]{1,3}(?:\\.[0-9]{1,20})");
                        Matcher regexMatcher = regex.matcher(globalUrl);
                        boolean flag = false;
                        while (regexMatcher.find()) {
                            matchList.add(regexMatcher.group());
                            // Only the first match decides. A first match of "0.000000,0.000000"
                            // counts as no coordinates, even when later matches exist.
                            flag = !matchList.toArray(new String[0])[0].equals("0.000000,0.000000");
                        }
                        if (flag) {
                            mapUrl = "https://maps.google.com/maps?daddr="
                                    + roundLatLon(matchList.toArray(new String[0])[0]);
                        } else {
                            // The query after "?q=" or "&q=" is decoded and re-encoded. For
                            // example, "Some+Place" becomes "Some Place" and is posted as
                            // "Some+Place".
                            String query = substringAfter(globalUrl, "?q=");
                            if (query.equals("")) {
                                query = substringAfter(globalUrl, "&q=");
                            }
                            if (query.equals("")) {
                                latLon = "yok";
                                linesVed = "yok";
                                statusText = "bad";
                                naviKey = "yok";
                                launchNavigation("yok");
                                // This break leaves the switch, so no request is posted after the
                                // failure path runs.
                                break;
                            }
                            mapUrl = "https://maps.google.com/maps?daddr="
                                    + URLEncoder.encode(URLDecoder.decode(query, "UTF-8"), "UTF-8");
                        }
                        NetworkState nstGeo = new NetworkState(progressDialog, true, true, new NaviResultHandler(NaviActivity.this, 9));
                        nstGeo.post2(mapUrl, false, true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case "waze.to/":
                case "waze.com/":
                    NetworkState nstWaze = new NetworkState(progressDialog, true, false, new NaviResultCallback(NaviActivity.this, 1));
                    nstWaze.post2(globalUrl, true, false);
                    break;
                case "yandex.":
                case "ya.cc/":
                    NetworkState nstYandex = new NetworkState(progressDialog, true, false, new NaviResultCallback(NaviActivity.this, 2));
                    nstYandex.post2(globalUrl, true, true);
                    break;
                case "mapy.cz/":
                    NetworkState nstMapCz = new NetworkState(progressDialog, true, false, new MapyResultCallback(NaviActivity.this));
                    nstMapCz.post2(globalUrl, true, false);
                    break;
                case "magicearth.com/":
                    try {
                        // Each value runs up to the next "&", so a value at the very end of the
                        // URL reads as empty. Only when both are missing is the result the single
                        // "," that fails the length check.
                        String magicLatLon = substringBetween(globalUrl, "&lat=", "&") + "," + substringBetween(globalUrl, "&lon=", "&");
                        if (magicLatLon.length() > 1) {
                            mapUrl = "https://www.google.com/maps?daddr=" + roundLatLon(magicLatLon) + "&ucbcb=1";
                            NetworkState nstMagic = new NetworkState(progressDialog, true, true, new NaviResultHandler(NaviActivity.this, 0));
                            nstMagic.post2(mapUrl, false, true);
                        } else {
                            latLon = "yok";
                            linesVed = "yok";
                            statusText = "bad";
                            naviKey = "yok";
                            launchNavigation("yok");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case ".here.com/":
                case "her.is/":
                    NetworkState nstHe = new NetworkState(progressDialog, true, false, new NaviResultCallback(NaviActivity.this, 5));
                    nstHe.post2(globalUrl, true, false);
                    break;
                case "foursquare.com/":
                case "4sq.com/":
                    NetworkState nstFs = new NetworkState(progressDialog, true, false, new NaviResultCallback(NaviActivity.this, 3));
                    nstFs.post2(globalUrl, true, true);
                    break;
                case "https://play.google.com/store/apps/details?id=com.sygic.aura":
                    try {
                        ArrayList<String> sygicMatches = new ArrayList<>();
                        // Expects text such as "N 41.01° E 29.02" in the shared text. This branch
                        // does not use the link itself.
                        Matcher sygicMatcher = Pattern.compile("([NS] )-?[0-9]{1,3}(?:\\.[0-9]{1,20})(\u00b0 [EW] )-?[0-9]{1,3}(?:\\.[0-9]{1,20})")
                                .matcher(sharedText);
                        boolean found = false;
                        while (sygicMatcher.find()) {
                            sygicMatches.add(sygicMatcher.group());
                            found = true;
                        }
                        if (found) {
                            // For example, "N 41.01° E 29.02" becomes "N41.01E29.02", then
                            // "41.01,29.02". "S 33.9° W 18.4" becomes "-33.9,-18.4", because S
                            // turns into "-" and W into ",-".
                            mapUrl = "https://maps.google.com/maps?daddr="
                                    + roundLatLon(sygicMatches.toArray(new String[0])[0].replace("\u00b0", "")
                                    .replace(" ", "").replace("N", "").replace("S", "-").replace("E", ",")
                                    .replace("W", ",-"));
                            NetworkState nstSygic = new NetworkState(progressDialog, true, true, new NaviResultHandler(NaviActivity.this, 3));
                            nstSygic.post2(mapUrl, false, true);
                        } else {
                            latLon = "yok";
                            linesVed = "yok";
                            statusText = "bad";
                            naviKey = "yok";
                            launchNavigation("yok");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case "app.example/map":
                    mapUrl = "https://www.google.com/maps?daddr=" +
                            substringBetween(globalUrl, "?q=", "&t=") + "&ucbcb=1";
                    NetworkState nstVN = new NetworkState(progressDialog, true, true, new NaviResultHandler(NaviActivity.this, 4));
                    nstVN.post2(mapUrl, false, true);
                    break;
                case "maps.apple.com/":
                    NetworkState nstApple = new NetworkState(progressDialog, true, false, new NaviTargetHolder(NaviActivity.this));
                    nstApple.post2(globalUrl, false, true);
                    break;
                case "petalmaps.com/":
                    try {
                        // A marker at the very end of the URL, with no following "&", reads as "".
                        // A marker without a comma makes roundLatLon throw, which the catch only
                        // prints, so no request is posted.
                        String marker = substringBetween(globalUrl, "marker=", "&");
                        if (!marker.equals("")) {
                            mapUrl = "https://www.google.com/maps?daddr="
                                    + roundLatLon(marker) + "&ucbcb=1";
                            NetworkState nstHuawei = new NetworkState(progressDialog,
                                    true, true, new NaviResultHandler(NaviActivity.this, 1));
                            nstHuawei.post2(mapUrl, false, true);
                        } else {
                            latLon = "yok";
                            linesVed = "yok";
                            statusText = "bad";
                            naviKey = "yok";
                            launchNavigation("yok");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case "listeharici":
                    // Unlike the default branch, this one also sets globalUrl to "yok", so sendLog
                    // reports "yok" as url_link.
                    globalUrl = "yok";
                    latLon = "yok";
                    linesVed = "yok";
                    statusText = "bad";
                    naviKey = "yok";
                    launchNavigation("yok");
                    break;
                case "play.google.com":
                case "goo.gl/images/":
                default:
                    latLon = "yok";
                    linesVed = "yok";
                    statusText = "bad";
                    naviKey = "yok";
                    launchNavigation("yok");
                    break;
            }
        }
        // Button indexes 0 to 3 follow the slot order used by refreshNaviButtons and
        // launchNavigation, and index 4 is the floating button.
        top_left_button.setOnClickListener(new NaviButtonListener(this, 0));
        top_right_button.setOnClickListener(new NaviButtonListener(this, 1));
        bottom_left_button.setOnClickListener(new NaviButtonListener(this, 2));
        bottom_right_button.setOnClickListener(new NaviButtonListener(this, 3));
        fab_navi.setOnClickListener(new NaviButtonListener(this, 4));
        // JavaScript is enabled on the embedded WebView, and NaviWebViewClient is given code 2 and
        // this activity.
        WebSettings webSettings = naviWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        naviWebView.setWebViewClient(new NaviWebViewClient(2, this));
    }

    /**
     * Saves the resolved destination under the keys onCreate reads back. onCreate reuses them only
     * when shared text is present and the saved latLon is non-empty.
     */
    @Override
    public final void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        savedInstanceState.putString("gelen_poi_rotate", poiText);
        savedInstanceState.putString("gelen_latlon_rotate", latLon);
        savedInstanceState.putString("gelen_dms_rotate", dmsText);
        savedInstanceState.putString("gelen_utm_rotate", utmText);
        savedInstanceState.putString("gelen_mgrs_rotate", mgrsText);
        savedInstanceState.putString("gelen_adr_rotate", addressText);
        savedInstanceState.putString("gelen_linesved_rotate", linesVed);
    }

}
