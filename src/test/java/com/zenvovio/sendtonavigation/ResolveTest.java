/*
 * Drives shared texts through MainActivity and NaviActivity in Robolectric and checks the
 * destination text, the linesVed tag, statusText and the final URL, with AppServer and WebServer
 * running on local ports. setUp starts both servers and points the standin.web property at
 * WebServer; tearDown stops them and deletes the SQL log. open and start build the two activities
 * in order, and await pumps the main looper until the asynchronous lookup settles. The app's log
 * entries are read back from the temp file through sql. Other tests call the static helpers
 * parseDestination and computeCoordinateFormats directly, and check the update dialog, the slot
 * re-apply step and the interstitial counters.
 */
package com.zenvovio.sendtonavigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.webkit.WebView;

import app.navi.NaviPrefs;
import app.navi.NaviResultCallback;

import java.net.BindException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import standin.AppServer;
import standin.WebServer;

// A shared link through MainActivity and NaviActivity to the destination shown, against the stand-in servers.
@RunWith(RobolectricTestRunner.class)
public class ResolveTest {
    /**
     * Base point for most cases, as "lat,lon". PIN and PLACE are the expected destination text
     * with '|' for each line break: title, point, address, with an empty title and address for a
     * dropped pin.
     */
    static final String P = "41.0082,28.9784";
    static final String PIN = "Dropped pin|" + P + "|";
    static final String PLACE = "Hagia Sophia|" + P + "|Sultan Ahmet, Istanbul";
    static final String GH = "sxk973m6jdt"; // geohash of P: the stand-in's short-link code
    /**
     * Temp file that AppServer appends its log entries to. It is created fresh for each test, so
     * counts start at zero.
     */
    Path sqlLog;

    @Before
    public void setUp() throws Exception {
        // Created before appServer runs, because its path is passed to AppServer.start.
        sqlLog = Files.createTempFile("sql", ".log");
        appServer(null);
        // start(0) binds a free port and returns it, so the URL always matches the port actually
        // bound.
        System.setProperty("standin.web", "http://localhost:" + WebServer.start(0));
        // updateAvailable is static, so a true value left by the update test would otherwise carry
        // into later tests.
        NaviActivity.updateAvailable = false;
        NaviPrefs.loadSettings(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty("standin.web");
        WebServer.stop();
        AppServer.stop();
        Files.deleteIfExists(sqlLog);
    }

    // api_url's port may be held a moment by another test run
    void appServer(String latest) throws Exception {
        // Retries only on BindException: 121 attempts with 500 ms sleeps between them, about 60 s
        // in all, then the last exception is rethrown. Any other exception escapes at once.
        for (int i = 0; ; i++) {
            try {
                AppServer.start(8089, latest, "stubs/data/navi_apps.json", sqlLog.toString());
                return;
            } catch (BindException e) {
                if (i == 120) {
                    throw e;
                }
                Thread.sleep(500);
            }
        }
    }

    /**
     * Polls a condition while running queued main-looper tasks, because Robolectric runs posted UI
     * work only when the looper is idled. The deadline is 20 s with 20 ms between polls, so a
     * condition that never holds fails the test after roughly 1000 rounds.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            // Idled before each check, so work posted by a background answer is applied before
            // done is read.
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
        }
        fail("timed out");
    }

    // the NaviActivity that MainActivity starts for a shared text
    static ActivityController<NaviActivity> start(String text) {
        // A launch with ACTION_SEND and text/plain, the way another app shares text. setup() runs
        // MainActivity through create, start and resume.
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)).setup().get();
        // MainActivity is expected to forward the share by starting NaviActivity. That intent is
        // rebuilt here into its own controller and made visible.
        Intent intent = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(NaviActivity.class, intent).setup().visible();
    }

    // ... once its destination is resolved (or failed)
    static NaviActivity open(String text) throws InterruptedException {
        NaviActivity navi = start(text).get();
        // latLon stays empty until a result arrives: a point on success, "yok" on failure. The
        // second condition also waits for progressDialog.w to be false, so dialogs and texts are
        // final.
        await(() -> !navi.latLon.isEmpty() && !navi.progressDialog.w);
        return navi;
    }

    /**
     * Writes through NaviPrefs.putLongPref, not a plain putLong, so the value is stored the way
     * the app reads it back with getLongPref.
     */
    static void setLong(String key, long value) {
        SharedPreferences.Editor editor = RuntimeEnvironment.getApplication().getSharedPreferences("settings", 0).edit();
        NaviPrefs.putLongPref(editor, key, value);
        editor.commit();
    }

    static String shown(NaviActivity navi) {
        return navi.destText.getText().toString();
    }

    // the complete entries the app server has logged
    List<String> sql() {
        try {
            // Lines that do not end in "}" are dropped, so a line still being written does not
            // count. The file is re-read on each call.
            return Files.readAllLines(sqlLog, StandardCharsets.UTF_8).stream().filter(l -> l.endsWith("}")).collect(Collectors.toList());
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    int sqlLines() {
        return sql().size();
    }

    // {shared text, tvDest with '|' for line breaks, layout/provider tag, what the final URL (extraText) contains}
    static void resolves(String[][] cases) throws InterruptedException {
        // Each case opens its own activity, so one case's state cannot leak into the next. The
        // println shows the actual line and tag when a case fails.
        for (String[] c : cases) {
            NaviActivity navi = open(c[0]);
            System.out.println(c[0] + "\n  -> " + shown(navi).replace("\n", " | ") + "  [" + navi.linesVed + "]");
            // c[1] uses '|' for line breaks, so "Dropped pin|41.0,29.0|" must equal "Dropped
            // pin\n41.0,29.0\n" exactly, including the empty address line.
            assertEquals(c[0], c[1].replace('|', '\n'), shown(navi));
            assertEquals(c[0], c[2], navi.linesVed);
            assertEquals("good", navi.statusText);
            // The fourth column is optional and is matched as a substring of extraText, not as the
            // whole URL.
            if (c.length > 3) {
                assertTrue(navi.extraText, navi.extraText.contains(c[3]));
            }
        }
    }

    @Test
    public void linkOnlyProvidersResolveOnTheGoogleDirectionsPage() throws Exception {
        // The geo case "geo:0,0?q=41,29" expects 41.0,29.0: the query point wins over the zero
        // point. Also the only sygic case expects the hemisphere letters S and E to give
        // -33.8568,151.2153.
        resolves(new String[][] {
                {"https://earth.app.goo.gl/?apn=com.google.earth&link=https%3A%2F%2Fearth.google.com%2Fweb%2F%4041.0082%2C28.9784%2C35a%2C500d", PIN, "earth"},
                {"Hagia Sophia https://ge0.me/oy5hjTZlHM/Hagia_Sophia", "Dropped pin|41.0082005,28.9783998|", "ge0.me/"},
                {"geo:-33.8568,151.2153?z=17", "Dropped pin|-33.8568,151.2153|", "geo:"},
                {"geo:0,0?q=41,29", "Dropped pin|41.0,29.0|", "geo:"},
                {"https://mapcoordinates.net/en?q=" + P, PIN, "mapcoordinates."},
                {"https://magicearth.com/?show_on_map&lat=41.0082&lon=28.9784&name=Hagia&img_id=1", PIN, "magicearth.com/"},
                {"https://www.petalmaps.com/place/?marker=40.7484,-73.9857&z=16", "Dropped pin|40.7484,-73.9857|", "petalmaps.com/"},
                {"I am here: S 33.8568\u00b0 E 151.2153 https://play.google.com/store/apps/details?id=com.sygic.aura",
                        "Dropped pin|-33.8568,151.2153|", "sygic"},
                {"Hagia Sophia\n" + P + "\n\nhttps://app.example/map?q=" + P + "&t=Hagia+Sophia", PIN, "navlink.example/"}});
    }

    @Test
    public void redirectProvidersResolveFromTheFinalUrl() throws Exception {
        // Short links use GH as their code. The case for mapy.cz expects a point other than P:
        // 50.0875,14.4206, read back from x=14.4206&y=50.0875.
        resolves(new String[][] {
                {"https://maps.app.goo.gl/" + GH, PIN, "dir5", "https://www.google.com/maps?q=" + P},
                {"https://g.page/" + GH, PIN, "dir5", "https://www.google.com/maps?q="},
                {"https://g.co/kgs/" + GH, PIN, "g.co/kgs/", "ludocid=13100822089784"},
                {"https://waze.com/ul?ll=" + P + "&navigate=yes", PIN, "waze.com/", "to=ll.41.0082%2C28.9784"},
                {"https://www.waze.com/ul/h" + GH, PIN, "waze.com/", "https://www.waze.com/live-map/"},
                {"https://her.is/" + GH, PIN, ".here.com/", "https://wego.here.com/?map=41.0082,28.9784,15,normal"},
                {"https://share.here.com/l/" + P + ",Hagia", PIN, ".here.com/", "?map="},
                {"https://mapy.cz/s/u2fkbnhub6dx", "Dropped pin|50.0875,14.4206|", "mapy.cz/", "https://mapy.cz/zakladni?x=14.4206&y=50.0875"},
                {"https://ya.cc/" + GH, PIN, "yandex.search", "https://yandex.com/maps/?pt=28.9784,41.0082"}});
    }

    @Test
    public void pageProvidersResolveFromTheirMarkers() throws Exception {
        // The first case expects 41.0082,28.9784 from the !3d/!4d pair, not the @41.0086,28.9802
        // in the same URL.
        resolves(new String[][] {
                {"https://www.google.com/maps/place/Hagia+Sophia,+Sultan+Ahmet,+Istanbul/@41.0086,28.9802,17z/data=!3m1!4b1!4m6!3m5!8m2!3d41.0082!4d28.9784",
                        PLACE, "place7", "/maps/place/"},
                // a dropped pin's title is its DMS text: blanked, so the directions page gives the title
                {"https://www.google.com/maps/place/41%C2%B000'29.5%22N+28%C2%B058'42.2%22E/@" + P + ",17z", PIN, "place7"},
                {"https://www.google.com/maps?cid=13100822089784", PIN, "place7"},
                {"https://yandex.com/maps/?pt=28.9784,41.0082&z=17", PIN, "yandex.search"},
                {"https://yandex.com/maps/?whatshere%5Bpoint%5D=28.9784%2C41.0082&z=17", PIN, "yandex.whatshere"},
                {"https://yandex.com/maps/?rtext=41.01,28.95~" + P + "&rtt=auto", PIN, "yandex.rota"},
                {"https://yandex.com/maps/?panorama%5Bpoint%5D=28.9784%2C41.0082", PIN, "yandex.panorama"},
                {"https://4sq.com/" + GH, PIN, "foursquare.com/", "https://foursquare.com/v/"},
                {"https://foursquare.com/v/hagia-sophia/4bc8?ll=" + P, PIN, "foursquare.com/"},
                {"https://maps.apple.com/?ll=" + P + "&q=Hagia%20Sophia", PIN, "maps.apple.com/"},
                {"https://maps.apple.com/?daddr=" + P, PIN, "maps.apple.com/"}});
    }

    @Test
    public void googleLinkWithoutPointResolvesInTheWebView() throws Exception {
        String link = "https://www.google.com/maps/contrib/1234/photos/data=!3m1!4b1!4m3!8m2!3m1!1e2!2e2";
        NaviActivity navi = start(link).get();
        WebView web = navi.findViewById(R.id.webViewNavi);
        // The link carries no point, so the activity loads it into the WebView and the test waits
        // until that URL is the last one loaded.
        await(() -> link.equals(shadowOf(web).getLastLoadedUrl()));
        // progressDialog.w is still true here: nothing is resolved yet.
        assertTrue(navi.progressDialog.w);
        // the pages the view reaches: only the first that carries a point is looked up
        shadowOf(web).getWebViewClient().doUpdateVisitedHistory(web, link, false);
        // P.replace(",", "!4d") gives "!3d41.0082!4d28.9784". The expected result is P, not the
        // @41.01,28.98 in the same URL nor the later @1.5,2.5 page.
        shadowOf(web).getWebViewClient().onPageFinished(web, "https://www.google.com/maps/place/x/@41.01,28.98,17z/data=!3d" + P.replace(",", "!4d"));
        shadowOf(web).getWebViewClient().onPageFinished(web, "https://www.google.com/maps/@1.5,2.5,17z");
        await(() -> !navi.latLon.isEmpty() && !navi.progressDialog.w);
        assertEquals(PIN.replace('|', '\n'), shown(navi));
        assertEquals("real_time_loc", navi.linesVed);
    }

    // a page whose APP_INITIALIZATION_STATE has n entries in [3], the last one the page array, and five in [5]
    static String state(int n, JSONArray page, Object five) throws JSONException {
        // Builds outer[3] as an array of n entries whose last is the page array as a string
        // prefixed with ")]}'\n", then sets outer[5] to five. For n = 7 the page string sits at
        // [3][6]. JSONArray.put(index, ...) pads the lower indices.
        return "window.APP_INITIALIZATION_STATE=" + at(3, at(n - 1, ")]}'\n" + page)).put(5, five) + ";window.APP_FLAGS=[]";
    }

    /**
     * Single-element helper that nests a value at a given index: at(14, x) is an array whose slot
     * 14 holds x and whose earlier slots are padding.
     */
    static JSONArray at(int index, Object value) throws JSONException {
        return new JSONArray().put(index, value);
    }

    // a place entry: [9] = [_, _, lat, lon], [11] = title, [39] = address
    static JSONArray place(String title, double lat, double lon) throws JSONException {
        // The lat and lon are concatenated as Java doubles, so 41.0082 appears as 41.0082 in the
        // JSON text.
        return at(9, new JSONArray("[null,null," + lat + "," + lon + "]")).put(11, title).put(39, "Sultan Ahmet, Istanbul");
    }

    /**
     * Calls the static parser directly on page text, without a network or a running activity.
     */
    @Test
    public void parseDestinationReadsEachGooglePageLayout() throws Exception {
        JSONArray hagia = place("Hagia Sophia", 41.0082, 28.9784);
        JSONArray noPoint = at(11, "Hagia Sophia");
        // Columns are {page, returned point, linesVed, poiText}. Cases in order: n=3 via
        // [0][1][0][14]; a second entry in [1]; n=7 via [6]; a degrees title, which gives an empty
        // poiText; the point in five at [3][2][7]; n=5, where 41.00821234 comes back as
        // 41.0082123; [5][2][1] as [_, lon, lat]; window.CONFIG, which comes back with %2C kept;
        // then four pages with no usable point.
        String[][] pages = {
                {state(3, at(0, at(1, at(0, at(14, hagia)))), null), P, "place3", "Hagia Sophia"},
                {state(3, at(0, at(1, new JSONArray().put(at(0, 0)).put(at(14, hagia)))), null), P, "place3yeni1", "Hagia Sophia"},
                {state(7, at(6, hagia), null), P, "place7", "Hagia Sophia"},
                {state(7, at(6, place("41\u00b000'29.5\"N 28\u00b058'42.2\"E", 41.0082, 28.9784)), null), P, "place7", ""},
                {state(7, at(6, at(11, "Hagia Sophia")), at(3, at(2, at(7, new JSONArray("[null,null,41.0082,28.9784]"))))),
                        P, "place7yeni1", "Hagia Sophia"},
                {state(5, new JSONArray("[[[null,[[[null,null,[null,null,41.00821234,28.97841234]],[null,\"Hagia Sophia\",\"Sultan Ahmet, Istanbul\"]]]]]]"), null),
                        "41.0082123,28.9784123", "dir5", "Hagia Sophia"},
                {"window.APP_INITIALIZATION_STATE=" + at(5, at(2, at(1, new JSONArray("[null,28.9784,41.0082]")))) + ";window.APP_FLAGS=[]", P, "streetview", ""},
                {"window.CONFIG=[0,1,2,3,4,5,6,7,8,9,10,[0,1,2,[0,1,[0,\"41.0082,28.9784\"]]]];})", "41.0082%2C28.9784", "mlapk", ""},
                {state(4, at(6, hagia), null), "", "", ""},
                {state(7, at(5, hagia), null), "", "place7yeni1", ""},
                {"<html>Google Maps</html>", "", "yok", ""},
                {"window.APP_INITIALIZATION_STATE=[null,null,null,null];window.APP_FLAGS=[]", "", "yok", ""}};
        // A plain new NaviActivity, never set up. The parser only needs its fields.
        NaviActivity navi = new NaviActivity();
        for (String[] c : pages) {
            navi.linesVed = "";
            // Set to "stale" before each parse, so a case expecting "" proves the parse overwrote
            // poiText instead of leaving it alone.
            navi.poiText = "stale";
            assertEquals(c[0], c[1], NaviActivity.parseDestination(navi, c[0]));
            assertEquals(c[0], c[2], navi.linesVed);
            assertEquals(c[0], c[3], navi.poiText);
        }
        // a tag set before the parse (the second parse of a chain) is kept
        navi.linesVed = "earth";
        // pages[2] is the n=7 layout, which tags place7 when the tag starts empty.
        assertEquals(P, NaviActivity.parseDestination(navi, pages[2][0]));
        assertEquals("earth", navi.linesVed);
    }

    @Test
    public void linksWithoutADestinationEndInTheNoCoordinatesDialog() throws Exception {
        // Nineteen texts, one per provider form that yields no point. "N 41° E 29" fails where the
        // decimal "S 33.8568°" form in the resolving test succeeds.
        String[] texts = {"Kadikoy iskele", "https://play.google.com/store/apps/details?id=x", "https://goo.gl/images/abc",
                "https://goo.gl/maps/AAAA", // 404
                "https://www.google.com/maps/search/nothing", "https://mapcoordinates.net/en",
                "geo:0,0", "https://magicearth.com/?show_on_map&name=x", "https://www.petalmaps.com/place/?z=3",
                "https://earth.app.goo.gl/?link=x", "https://waze.com/ul?q=home", "https://her.is/AAAA", "https://g.co/kgs/AAAA",
                "https://mapy.cz/zakladni?q=praha", "https://yandex.com/maps/?text=cafe", "https://foursquare.com/v/x/4bc8",
                "https://maps.apple.com/?q=Hagia%20Sophia", "N 41\u00b0 E 29 https://play.google.com/store/apps/details?id=com.sygic.aura",
                "https://www.google.com/maps/place/x/@" + P}; // the last with the map server gone
        NaviActivity navi = null;
        AlertDialog last = null;
        for (int i = 0; i < texts.length; i++) {
            // WebServer is stopped only before the last text, so that case fails because the page
            // cannot be fetched, not because of its content.
            if (i == texts.length - 1) {
                WebServer.stop();
            }
            navi = open(texts[i]);
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            // Comparing with the previous dialog proves each text raised a new dialog, not that
            // the earlier one is still showing.
            assertTrue(texts[i], dialog != last && dialog.isShowing());
            last = dialog;
            assertEquals(texts[i], navi.getString(R.string.coordinates_was_not_taken), shadowOf(dialog).getMessage().toString());
            assertEquals("yok", navi.latLon);
            assertEquals("bad", navi.statusText);
            assertEquals(navi.getString(R.string.getting_destination), shown(navi));
        }
        // each failure sends its log entry; OK closes the screen
        await(() -> sqlLines() == texts.length);
        // The entry for the last text is picked out by its URL; its url_type is ".google." and
        // navi_inst is "unknown".
        JSONObject entry = new JSONObject(sql().stream().filter(l -> l.contains("maps/place/x")).findFirst().get());
        assertEquals("unknown", entry.getString("navi_inst"));
        assertEquals(".google.", entry.getString("url_type"));
        assertEquals("yok", entry.getString("latlon"));
        // Only the last dialog is clicked; its OK finishes that NaviActivity.
        last.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(navi.isFinishing());
    }

    @Test
    public void yandexPageWithoutAUsablePointEndsInTheNoCoordinatesDialog() throws Exception {
        // The opening result is only a starting state. Each config below is then fed straight to
        // the callback, with no network.
        NaviActivity navi = open("https://yandex.com/maps/?text=cafe");
        // a search without results, a result without coordinates, a page cut off in its config
        String[] configs = {"{\"searchPreloadedResults\":{\"items\":[]}}",
                "{\"whatsherePreloadedResults\":{\"items\":[{\"title\":\"Cafe\"}]}}", "{\"searchPreloadedResults\":{\"items\":[{"};
        for (String config : configs) {
            AlertDialog last = ShadowAlertDialog.getLatestAlertDialog();
            // latLon and the dialog are reset first, so the await below waits for this config's
            // result and not the previous one.
            navi.latLon = "";
            navi.progressDialog.h();
            // The config is wrapped in the same script tag that a page would carry.
            new NaviResultCallback(navi, 2).onResult("", "<script type=\"application/json\" class=\"config-view\">" + config + "</script>");
            await(() -> !navi.latLon.isEmpty() && !navi.progressDialog.w);
            assertTrue(config, ShadowAlertDialog.getLatestAlertDialog() != last);
            assertEquals("bad", navi.statusText);
        }
    }

    /**
     * coor_type_int chooses which line shows the point: 0 decimal, 1 DMS, 2 UTM, 3 MGRS, per the
     * formats array below.
     */
    @Test
    public void resultShowsInTheChosenFormatAdvancesCountersAndSurvivesRotation() throws Exception {
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("settings", 0);
        // With inter_max 3 and inter_cur starting unset, the four launches move inter_cur to 1, 2,
        // 0, 1. The launch that reaches 3 wraps to 0 and sets interstitialDue, which is the third
        // (type 2), matching due.
        setLong("inter_max", 3);
        String[] formats = {P, "41\u00b00'29.5\"N 28\u00b058'42.2\"E", "35T 666370 4541552", "35TPF 66370 41552"};
        boolean[] due = {false, false, true, false};
        ActivityController<NaviActivity> controller = null;
        for (int type = 0; type < 4; type++) {
            prefs.edit().putInt("coor_type_int", type).commit();
            controller = start("https://www.google.com/maps/place/Hagia+Sophia,+Sultan+Ahmet,+Istanbul/@" + P + ",17z");
            NaviActivity navi = controller.get();
            await(() -> !navi.latLon.isEmpty() && !navi.progressDialog.w);
            assertEquals("Hagia Sophia\n" + formats[type] + "\nSultan Ahmet, Istanbul", shown(navi));
            assertEquals(due[type], navi.interstitialDue);
            assertEquals((type + 1) % 3, NaviPrefs.getLongPref(prefs, "inter_cur", -1));
        }
        // rotation shows the same result again with no request (the map server is gone)
        WebServer.stop();
        // recreate() destroys and rebuilds the activity. With WebServer stopped, a new lookup
        // could not succeed, so the shown text and the place7 tag must come from saved state.
        controller.recreate();
        NaviActivity rotated = controller.get();
        assertEquals("Hagia Sophia\n" + formats[3] + "\nSultan Ahmet, Istanbul", shown(rotated));
        assertFalse(rotated.progressDialog.w);
        assertEquals("place7", rotated.linesVed);
        // from a favourite: every format comes in the intent
        Intent favourite = new Intent(RuntimeEnvironment.getApplication(), NaviActivity.class).putExtra("poi_global_favor", "Home")
                .putExtra("latlon_favor", "-33.8568,151.2153").putExtra("dms_favor", "x").putExtra("utm_favor", "56H 334900 6252288")
                .putExtra("mgrs_favor", "56HLH 34900 52288").putExtra("adr_global_favor", "Sydney");
        // coor_type_int is still 3 from the loop, so the favourite shows its MGRS extra. The "x"
        // given for DMS is never displayed.
        NaviActivity fromFavourite = Robolectric.buildActivity(NaviActivity.class, favourite).setup().visible().get();
        assertEquals("Home\n56HLH 34900 52288\nSydney", shown(fromFavourite));
        assertEquals("favor", fromFavourite.linesVed);
        assertFalse(fromFavourite.progressDialog.w);
    }

    /**
     * Runs against AppServer restarted with latest "999", which the app treats as newer than
     * itself.
     */
    @Test
    public void backendChecksVersionReappliesSlotsAndLogsEachLaunch() throws Exception {
        // a newer version on the server: the update dialog, OK opens the store page
        appServer("999");
        NaviActivity navi = open("geo:" + P);
        await(() -> NaviActivity.updateAvailable && ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(navi.getString(R.string.new_version_released), shadowOf(update).getMessage().toString());
        update.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // OK must start the store page for the package and finish the activity.
        assertEquals("market://details?id=com.zenvovio.sendtonavigation", shadowOf(navi).getNextStartedActivity().getDataString());
        assertTrue(navi.isFinishing());

        // at the counter threshold NAVI re-applies the slots: each name the list lacks becomes Sygic
        appServer(null);
        // Back to a server with no newer version, and the static flag is cleared so the update
        // dialog is not raised again.
        NaviActivity.updateAvailable = false;
        // inter_cur 3 and inter_max 4 put this launch on the threshold that triggers the slot
        // re-apply.
        setLong("inter_cur", 3);
        setLong("inter_max", 4);
        // Both slots hold a name missing from stubs/data/navi_apps.json, so both are expected to
        // be replaced. navi_bottom_left is left alone and keeps its own app.
        for (String slot : new String[] {"navi_top_right", "navi_bottom_right"}) {
            NaviPrefs.saveNavi(RuntimeEnvironment.getApplication(), slot, new Navi("navi_free", "Gone\u2122", "x.y", "geo_sch", "", "", "", ""));
        }
        navi = open("geo:" + P);
        NaviActivity shown = navi;
        // The button text changes only after the server's list is applied, so the test waits for
        // it before reading prefs.
        await(() -> shown.top_right_button.getText().toString().equals("Sygic\u2122"));
        assertEquals("Sygic\u2122", NaviPrefs.loadNavi(navi, "navi_top_right").getName());
        assertEquals("Waze\u2122", NaviPrefs.loadNavi(navi, "navi_bottom_left").getName());
        assertEquals("Sygic\u2122", NaviPrefs.loadNavi(navi, "navi_bottom_right").getName());

        // a launch sends its log entry
        navi.bottom_left_button.performClick();
        // The launch entry is matched by navi_inst "yes", which the failure entries do not carry.
        await(() -> sql().stream().anyMatch(l -> l.contains("\"navi_inst\":\"yes\"")));
        JSONObject entry = new JSONObject(sql().stream().filter(l -> l.contains("\"navi_inst\":\"yes\"")).findFirst().get());
        assertEquals("Waze\u2122", entry.getString("navi"));
        assertEquals(P, entry.getString("latlon"));
        assertEquals("geo:", entry.getString("linesved"));
        assertEquals("good", entry.getString("status"));

        // a user-started backend request shows the wait dialog until its answer
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // Dialogs shown before this point are counted so that only the two new ones are checked:
        // the ProgressDialog first, then the result alert.
        int before = ShadowDialog.getShownDialogs().size();
        SettingsActivity.onOptionClick(settings, 0);
        // Waits for both dialogs to be shown; the ProgressDialog at index before must already be
        // hidden by then.
        await(() -> ShadowDialog.getShownDialogs().size() == before + 2);
        Dialog wait = ShadowDialog.getShownDialogs().get(before);
        assertTrue(wait instanceof ProgressDialog);
        assertFalse(wait.isShowing());
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString().startsWith(settings.getString(R.string.add_nav_app)));
    }

    @Test
    public void coordinateFormatsAtKnownPoints() {
        // {lat,lon, DMS, UTM, MGRS}; reference UTM from the exact Krueger series
        String[][] points = {
                {P, "41\u00b00'29.5\"N 28\u00b058'42.2\"E", "35T 666370 4541552", "35TPF 66370 41552"},
                {"-33.8568,151.2153", "33\u00b051'24.5\"S 151\u00b012'55.1\"E", "56H 334900 6252288", "56HLH 34900 52288"},
                {"40.7484,-73.9857", "40\u00b044'54.2\"N 73\u00b059'8.5\"W", "18T 585628 4511322", "18TWL 85628 11322"},
                {"-22.9519,-43.2105", "22\u00b057'6.8\"S 43\u00b012'37.8\"W", "23K 683476 7460687", "23KPQ 83476 60687"},
                {"51.5007,-0.1246", null, "30U 699567 5709427", "30UXC 99567 09427"},
                {"-34.6037,-58.3816", null, "21H 373317 6170036", "21HUB 73317 70036"},
                {"35.6586,139.7454", null, "54S 386437 3946808", "54SUE 86437 46808"},
                {"-1.2921,36.8219", null, "37M 257634 9857079", "37MBU 57634 57079"},
                {"0.5,0.5", null, "31N 221734 55318", "31NBA 21734 55318"},
                {"64.1466,-21.9426", null, "27W 454138 7113689", "27WVM 54138 13689"}};
        // computeCoordinateFormats writes dmsText, utmText and mgrsText on the instance it is
        // given, so one unset activity serves every point.
        NaviActivity navi = new NaviActivity();
        // A null DMS column skips only that check. MGRS digits are the UTM easting and northing
        // mod 100000, zero-padded to five: 699567 gives 99567 and 5709427 gives 09427, and the
        // northing 55318 near the equator gives 55318.
        for (String[] c : points) {
            NaviActivity.computeCoordinateFormats(navi, c[0]);
            if (c[1] != null) {
                assertEquals(c[0], c[1], navi.dmsText);
            }
            assertEquals(c[0], c[2], navi.utmText);
            assertEquals(c[0], c[3], navi.mgrsText);
        }
    }
}
