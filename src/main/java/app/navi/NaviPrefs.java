/*
 * Static helpers for two preference files: "favorites" holds the favorites list and an id counter,
 * and "settings" holds four navigation buttons and counters. Objects are stored as JSON through
 * Gson. Numbers and app status are stored encrypted through the shared cipher, built from decode
 * of a constant. loadSettings copies the stored values into static SettingsActivity fields, first
 * rewriting defaults when the file does not have exactly nine keys.
 */
package app.navi;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.google.gson.Gson;
import com.zenvovio.sendtonavigation.Favor;
import com.zenvovio.sendtonavigation.Navi;
import com.zenvovio.sendtonavigation.SettingsActivity;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;

abstract public class NaviPrefs {
    /**
     * Built once when the class loads, and every encrypted preference depends on it. A different
     * key would make decrypt fail on values already stored, and a failure here surfaces as
     * ExceptionInInitializerError.
     */
    public static final AesCipherHelper cipher = new AesCipherHelper(decode("E5jMWpjTiMWpWOWaG11ZhBWlXO2JG5sT3hjVtUGJOboZjViMYBllsbG1jQiMnB9U"));


    /**
     * Replaces the whole stored list. Passing a JSONArray first makes a non-array result fail; for
     * example, a null list serializes to "null" and JSONArray throws JSONException.
     */
    public static void saveFavorites(Context context, ArrayList<Favor> results) throws JSONException {
        String jsonStr = new Gson().toJson(results);
        JSONArray jsonArr = new JSONArray(jsonStr);
        SharedPreferences sp = context.getSharedPreferences("favorites", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("allfavors", jsonArr.toString());
        editor.apply();

    }


    // Undoes the chunk reversals, then Base64-decodes twice.
    public static String decode(String input) {
        String reversed1 = reverseChunks(reverseChunks(input, 2), 7);
        // Spaces are removed from the first decoding result before it is decoded again. Both
        // byte-to-string steps use the platform default charset.
        String nullFreeEncoded = new String(Base64.decode(reversed1, Base64.DEFAULT)).replace(" ", "");
        return new String(Base64.decode(nullFreeEncoded, Base64.DEFAULT));
    }

    /**
     * Compares ids without regard to case and returns the first match. The result is -1 when no id
     * matches or the list is empty.
     */
    public static int indexOfFavor(ArrayList<Favor> favors, String id) {
        for (int index = 0; index < favors.size(); index++) {
            if (favors.get(index).getId().toLowerCase().equals(id.toLowerCase()))
                return index;
        }
        return -1;
    }


    /**
     * An empty string marks a missing key and returns defValue, so a key missing "inter_max" with
     * default 4 gives 4. A stored value that does not decrypt or parse throws.
     */
    public static long getLongPref(SharedPreferences sharedPref, String key, long defValue) {
        String stored = sharedPref.getString(key, "");

        if (!stored.equals(""))
            return Long.parseLong(cipher.decrypt(stored));

        return defValue;
    }

    public static String getAppStatus(SharedPreferences sharedPref, String defValue) {
        String stored = sharedPref.getString("appstatus", "");

        if (!stored.equals(""))
            return cipher.decrypt(stored);

        return defValue;
    }

    /**
     * The first call finds no value, starts from "0", and stores and returns "1". At
     * Integer.MAX_VALUE, n + 1 wraps to a negative number.
     */
    public static String nextLuid(Context context) {
        SharedPreferences sp = context.getSharedPreferences("favorites", Context.MODE_PRIVATE);
        String luid = sp.getString("luid_str", "");

        if (luid.equals("")) luid = "0";

        int n = Integer.parseInt(luid);

        luid = String.valueOf(n + 1);

        sp = context.getSharedPreferences("favorites", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("luid_str", luid);
        editor.apply();

        return luid;
    }

    /**
     * The brackets make the stored value a one-element array, which is the shape loadNavi reads at
     * index 0.
     */
    public static void saveNavi(Context context, String buttonLoc, Navi result) throws JSONException {
        String jsonStr = "[" + new Gson().toJson(result) + "]";
        JSONArray jsonArr = new JSONArray(jsonStr);
        SharedPreferences sp = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(buttonLoc, jsonArr.toString());
        editor.apply();
    }


    /**
     * Stores the decimal text encrypted, so 3 is stored as encrypt("3"). The caller must apply the
     * editor.
     */
    public static void putLongPref(SharedPreferences.Editor editor, String key, long value) {
        String stored = String.valueOf(value);
        editor.putString(key, cipher.encrypt(stored));
    }


    public static void loadSettings(Context context) throws JSONException {

        SharedPreferences sp = context.getSharedPreferences("settings", Context.MODE_PRIVATE);


        // Nine stored keys mean the settings are complete; otherwise they are reset to defaults.
        if (sp.getAll().size() == 9) {
            Navi item;

            // The nine are the four navi_* keys, coor_type_int, inter_cur, inter_max, appstatus
            // and prohst. These are exactly what the reset branch writes.
            item = loadNavi(context, "navi_top_left");
            SettingsActivity.naviTopLeft = item.getName();

            item = loadNavi(context, "navi_top_right");
            SettingsActivity.naviTopRight = item.getName();

            item = loadNavi(context, "navi_bottom_left");
            SettingsActivity.naviBottomLeft = item.getName();

            item = loadNavi(context, "navi_bottom_right");
            SettingsActivity.naviBottomRight = item.getName();

            SettingsActivity.coordinateType = sp.getInt("coor_type_int", 0);

            // Values are stored as long and cast to int, so values outside the int range are
            // truncated.
            long dInit = getLongPref(sp, "inter_cur", 0);
            SettingsActivity.interstitialCount = (int) dInit;

            long dMax = getLongPref(sp, "inter_max", 4);
            SettingsActivity.interstitialThreshold = (int) dMax;

            SettingsActivity.appStatus = getAppStatus(sp, "free");

            SettingsActivity.appStatusExpiry = getLongPref(sp, "prohst", 1627776001);

        } else {

            try {
                sp = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sp.edit();
                // apply updates the in-memory preferences at once. That is why the reads below,
                // after the later applies, see the new defaults even before disk writes finish.
                editor.clear();
                editor.apply();

                saveNavi(context, "navi_top_left", new Navi("navi_free", "Sygic\u2122", "com.sygic.aura", "sygic_sch", "drive", "", "", ""));

                saveNavi(context, "navi_top_right", new Navi("navi_free", "Yandex\u2122", "ru.yandex.yandexnavi", "yandex_sch", "", "", "", ""));

                saveNavi(context, "navi_bottom_left", new Navi("navi_free", "Waze\u2122", "com.waze", "waze_sch", "", "", "", ""));

                saveNavi(context, "navi_bottom_right", new Navi("navi_free", "HERE WeGo\u2122", "com.here.app.maps", "geo_sch", "", "", "", ""));


                editor.putInt("coor_type_int", 0);

                Random rand = new Random();

                putLongPref(editor, "inter_cur", 0);

                // nextInt(2) returns 0 or 1, so inter_max is 3 or 4.
                int rnd = rand.nextInt(2);
                putLongPref(editor, "inter_max", 3 + rnd);

                long shopCtr = 1627776001;
                editor.putString("appstatus", cipher.encrypt("free"));

                putLongPref(editor, "prohst", shopCtr);
                editor.apply();

                // The defaults are read back from storage, so both branches fill the static fields
                // the same way.
                Navi item;

                item = loadNavi(context, "navi_top_left");
                SettingsActivity.naviTopLeft = item.getName();

                item = loadNavi(context, "navi_top_right");
                SettingsActivity.naviTopRight = item.getName();

                item = loadNavi(context, "navi_bottom_left");
                SettingsActivity.naviBottomLeft = item.getName();

                item = loadNavi(context, "navi_bottom_right");
                SettingsActivity.naviBottomRight = item.getName();

                SettingsActivity.coordinateType = sp.getInt("coor_type_int", 0);

                long dInit = getLongPref(sp, "inter_cur", 0);
                SettingsActivity.interstitialCount = (int) dInit;

                long dMax = getLongPref(sp, "inter_max", 4);
                SettingsActivity.interstitialThreshold = (int) dMax;

                SettingsActivity.appStatus = getAppStatus(sp, "free");

                SettingsActivity.appStatusExpiry = getLongPref(sp, "prohst", 1627776001);


            } catch (
                    JSONException e) {
                // On JSONException any static field not yet assigned keeps its previous value.
                e.printStackTrace();
            }
        }

    }


    /**
     * A missing key reads as "[]", which gives an empty list.
     */
    public static ArrayList<Favor> loadFavorites(Context context) throws JSONException {
        SharedPreferences sp = context.getSharedPreferences("favorites", Context.MODE_PRIVATE);

        String jsonStr = sp.getString("allfavors", "[]");
        JSONArray jsonArr = new JSONArray(jsonStr);

        Type type = new FavorListTypeToken().getType();
        return new Gson().fromJson(String.valueOf(jsonArr), type);

    }


    // Reverses the string chunk by chunk, chunkSize characters at a time.
    public static String reverseChunks(String input, int chunkSize) {
        String out = "";
        for (int i = 0; i < input.length(); i += chunkSize) {
            String next;
            if (input.length() - i < chunkSize)
                next = input.substring(i, input.length());
            else
                next = input.substring(i, i + chunkSize);
            String reversed = "";
            int len = next.length();

            for (int x = 0; x < len; x++)
                reversed += next.substring(len - x - 1, len - x);

            out = d6.a_2.f(out, reversed);
        }
        return out;
    }


    /**
     * A missing key reads as "[]". Then get(0) throws JSONException, so callers must save the
     * button's entry before loading it.
     */
    public static Navi loadNavi(Context context, String buttonLoc) throws JSONException {
        SharedPreferences sp = context.getSharedPreferences("settings", Context.MODE_PRIVATE);

        String str_jo = sp.getString(buttonLoc, "[]");

        JSONArray jsonArr = new JSONArray(str_jo);
        return new Gson().fromJson(jsonArr.get(0).toString(), Navi.class);
    }
}
