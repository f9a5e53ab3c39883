/*
 * Robolectric tests for NaviActivity's app buttons, its popup menu and the back key. AppServer
 * serves the app list from a JSON file and appends one line to a temp log for each launch the
 * screen reports. slot stores an app from that list into one of the four button slots, the same
 * way Settings does, and open builds the screen with a fixed destination, the way a favourite
 * does. started flattens a launched intent into one comparable string, and sql waits for the log
 * and reduces it to sorted name:result pairs. tearDown waits for pending requests to finish before
 * stopping the server, so that no report from one test reaches the next test's log.
 */
package com.zenvovio.sendtonavigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import app.navi.NaviPrefs;

import com.google.gson.Gson;

import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.TreeSet;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import standin.AppServer;

@RunWith(RobolectricTestRunner.class)
public class NaviActionsTest {
    /**
     * This relative path is read both by the server and by slot, so they see the same app list.
     */
    private static final String APPS = "stubs/data/navi_apps.json";
    private Context ctx;
    /**
     * A new log file is created for every test, so sql counts only that test's launches.
     */
    private Path log;

    @Before
    public void setUp() throws Exception {
        ctx = RuntimeEnvironment.getApplication();
        NaviPrefs.loadSettings(ctx);   // as MainActivity.onCreate does
        // updateAvailable is a static flag shared by every screen, so it is cleared before and
        // after each test.
        NaviActivity.updateAvailable = false;
        log = Files.createTempFile("sql", ".log");
    }

    @After
    public void tearDown() throws Exception {
        // A pool thread whose stack does not include getTask is still running a request. The wait
        // ends only when none are busy and the main looper is idle.
        until(() -> shadowOf(Looper.getMainLooper()).isIdle() && Thread.getAllStackTraces().keySet().stream().noneMatch(
            t -> t.getName().startsWith("pool-") && !Arrays.toString(t.getStackTrace()).contains("getTask")));   // requests answered
        AppServer.stop();
        // The slow-provider test sets this property, and clearing it keeps later tests from using
        // that address.
        System.clearProperty("standin.web");
        NaviActivity.updateAvailable = false;
    }

    // The first app of the server's list with this scheme, stored in a slot as Settings does.
    private Navi slot(int i, String scheme) throws Exception {
        // The whole list is parsed and the first app with the scheme is used; if none matches, an
        // AssertionError names the scheme.
        for (Navi n : new Gson().fromJson(Files.readString(Path.of(APPS)), Navi[].class)) {
            if (n.getScheme().equals(scheme)) return slot(i, n);
        }
        throw new AssertionError(scheme);
    }

    private Navi slot(int i, Navi n) throws Exception {
        // Index 0 to 3 maps to top left, top right, bottom left and bottom right, the same order
        // as the button ids in the tests.
        NaviPrefs.saveNavi(ctx, new String[] {"navi_top_left", "navi_top_right", "navi_bottom_left", "navi_bottom_right"}[i], n);
        SharedPreferences.Editor e = ctx.getSharedPreferences("settings", 0).edit();
        NaviPrefs.putLongPref(e, "inter_cur", 0);   // below the threshold: no NAVI refresh rewrites the slots
        e.commit();
        // Settings are reloaded so the next screen sees the new slot and counter.
        NaviPrefs.loadSettings(ctx);
        return n;
    }

    // The navigation screen as a favourite's "start navigation" opens it.
    private NaviActivity open() {
        // Each destination form is passed as an extra with the suffix "_favor", for example
        // latlon_favor set to 41.0082,28.9784.
        Intent i = new Intent(ctx, NaviActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        String[][] x = {{"poi_global", "Hagia Sophia"}, {"latlon", "41.0082,28.9784"}, {"dms", "41°0'29.5\"N 28°58'42.2\"E"},
            {"utm", "35T 666370 4541552"}, {"mgrs", "35TPF 66370 41552"}, {"adr_global", "Sultanahmet"}};
        for (String[] e : x) i.putExtra(e[0] + "_favor", e[1]);
        return Robolectric.buildActivity(NaviActivity.class, i).setup().visible().get();
    }

    private static void until(Callable<Boolean> done) throws Exception {
        // The loop polls every 20 ms for up to 20 s and idles the main looper each round so posted
        // callbacks run. On timeout it returns quietly and leaves the failure to the assertion
        // that follows.
        for (long end = System.currentTimeMillis() + 20000; !done.call() && System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    // The SQL log once it holds n entries, each as "navi:navi_inst", sorted (requests may overtake each other).
    private String sql(int n) throws Exception {
        until(() -> Files.readAllLines(log).size() >= n);
        TreeSet<String> out = new TreeSet<>();
        // Each log line is cut down to name:result. Because the TreeSet drops repeats, the line
        // count is put in front; for example two identical "A:no" lines and one "A:yes" line give
        // "3 [A:no, A:yes]".
        for (String l : Files.readAllLines(log)) out.add(l.replaceAll(".*\"navi\":\"([^\"]*)\",\"navi_inst\":\"(\\w+)\".*", "$1:$2"));
        return Files.readAllLines(log).size() + " " + out;
    }

    // Action (when not VIEW), data, package and extras of the intent the screen started.
    private static String started(NaviActivity a) {
        Intent i = shadowOf(a).getNextStartedActivity();
        // The action is left out when it is VIEW. A missing URI or package prints as "null", and
        // extras follow in key order as key=value.
        String s = (Intent.ACTION_VIEW.equals(i.getAction()) ? "" : i.getAction() + " ") + i.getDataString() + " " + i.getPackage();
        for (String k : i.getExtras() == null ? new TreeSet<String>() : new TreeSet<>(i.getExtras().keySet())) s += " " + k + "=" + i.getExtras().get(k);
        return s;
    }

    private static String message() {
        return ((TextView) ShadowAlertDialog.getLatestAlertDialog().findViewById(android.R.id.message)).getText().toString();
    }

    private static void click(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        // The looper is idled after the click so work posted by the dialog's handler has run
        // before the test checks results.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void eachButtonLaunchesItsAppWithTheDestinationLogsYesAndCloses() throws Exception {
        AppServer.start(8089, null, APPS, log.toString());
        String ll = "41.0082,28.9784";
        // Each row pairs a scheme with the intent expected for the fixed destination. Rows without
        // a URI carry the destination in extras instead.
        String[][] cases = {
            {"waze_sch", "waze://?ll=" + ll + "&navigate=yes com.waze"},
            {"yandex_sch", "ru.yandex.yandexnavi.action.BUILD_ROUTE_ON_MAP null ru.yandex.yandexnavi lat_to=41.0082 lon_to=28.9784"},
            {"sygic_sch", "com.sygic.aura://coordinate|28.9784|41.0082|drive com.sygic.aura"},
            {"google1_sch", "google.navigation:q=" + ll + " com.google.android.apps.maps"},
            {"google2_sch", "google.navigation:///?ll=41.0082%2C28.9784&title=TomTom com.tomtom.gplay.navapp"},
            {"copilot_sch", "copilotv9://mydestination?type=location&action=VIEW&lat=41.0082&long=28.9784 com.alk.copilot.mapviewer"},
            {"geo_sch", "geo:" + ll + " cz.aponia.bor3"},
            {"geo_sch_q", "geo:" + ll + "?q=" + ll + " com.mapfactor.navigator"},
            {"magicearth_sch", "magicearth://?drive_to&lat=41.0082&lon=28.9784 com.generalmagic.magicearth"},
            {"navigateto_sch", "com.navngo.igo.javaclient.NAVIGATE_TO null jp.pioneer.mbg.avicsync"
                + " com.navngo.igo.address.LATITUDE=41.0082 com.navngo.igo.address.LONGITUDE=28.9784"},
        };
        TreeSet<String> expected = new TreeSet<>();
        // c % 4 cycles the ten apps through the four slots. Each launch must show the app name on
        // the button, start the listed intent, finish the screen, and log name:yes.
        for (int c = 0; c < cases.length; c++) {
            String name = slot(c % 4, cases[c][0]).getName();
            NaviActivity navi = open();
            TextView button = navi.findViewById(new int[] {R.id.btnTopLeft, R.id.btnTopRight, R.id.btnBottomLeft, R.id.btnBottomRight}[c % 4]);
            assertEquals(name, button.getText().toString());
            button.performClick();
            assertEquals(cases[c][1], started(navi));
            assertTrue(navi.isFinishing());
            expected.add(name + ":yes");
        }
        // sql(10) waits until all ten reports have arrived, since they may be written out of
        // order.
        assertEquals("10 " + expected, sql(10));
    }

    @Test
    public void buttonsWaitForTheDestinationAndReportFailureOrUpdate() throws Exception {
        AppServer.start(8089, null, APPS, log.toString());
        NaviActivity navi;
        // ServerSocket(0) takes any free port. The accepted connection is closed at once, so
        // resolving the destination fails; the timeout makes accept give up after 20 s.
        try (ServerSocket slow = new ServerSocket(0)) {   // a map provider that takes its time, then drops the line
            slow.setSoTimeout(20000);
            System.setProperty("standin.web", "http://localhost:" + slow.getLocalPort());
            MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_SEND)
                .setType("text/plain").putExtra(Intent.EXTRA_TEXT, "geo:41.0082,28.9784")).setup().get();
            navi = Robolectric.buildActivity(NaviActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
            slow.accept().close();
            // A button pressed while the destination is still resolving neither launches nor shows
            // a dialog.
            navi.findViewById(R.id.btnTopLeft).performClick();   // still resolving: nothing happens
        }
        NaviActivity shown = navi;
        // latLon stops being empty once resolving ends, even when it failed.
        until(() -> !shown.latLon.isEmpty());
        AlertDialog failed = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(ctx.getString(R.string.coordinates_was_not_taken), message());
        failed.dismiss();
        // Every press after the failure opens a new failure dialog and starts nothing; the log
        // then holds two identical lines.
        navi.findViewById(R.id.btnBottomRight).performClick();   // after the failure: the same dialog again
        assertNotSame(failed, ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(ctx.getString(R.string.coordinates_was_not_taken), message());
        assertNull(shadowOf(navi).getNextStartedActivity());
        assertEquals("2 [yok:unknown]", sql(2));

        AppServer.start(8089, "999999", APPS, log.toString());   // an update is out: a first screen learns it
        // The first screen learns of the update from the restarted server, so the wait is for the
        // static flag that all screens share.
        open();
        until(() -> NaviActivity.updateAvailable);
        navi = open();
        // The next screen shows the update notice in destText, and its buttons open a dialog
        // instead of launching.
        assertEquals(ctx.getString(R.string.new_version_released), navi.destText.getText().toString());
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        navi.findViewById(R.id.btnTopLeft).performClick();
        assertNotSame(before, ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(ctx.getString(R.string.new_version_released), message());
        assertNull(shadowOf(navi).getNextStartedActivity());
    }

    // An app of this package that handles VIEW of this scheme.
    private void install(String pkg, String scheme) {
        // The package is installed with one activity that accepts VIEW in the DEFAULT category for
        // the scheme, so intents with that scheme resolve to it.
        PackageInfo p = new PackageInfo();
        p.packageName = pkg;
        shadowOf(ctx.getPackageManager()).installPackage(p);
        ComponentName c = new ComponentName(pkg, pkg + ".Main");
        IntentFilter f = new IntentFilter(Intent.ACTION_VIEW);
        f.addCategory(Intent.CATEGORY_DEFAULT);
        f.addDataScheme(scheme);
        shadowOf(ctx.getPackageManager()).addActivityIfNotPresent(c);
        shadowOf(ctx.getPackageManager()).addIntentFilterForActivity(c, f);
    }

    @Test
    public void missingAppOffersTheStoreAndNavigatetoItsCompatibilityHelp() throws Exception {
        AppServer.start(8089, null, APPS, log.toString());
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);   // startActivity throws where no app resolves
        String waze = slot(2, "waze_sch").getName();
        NaviActivity navi = open();
        // With neither the app nor a store installed, the dialog reports the missing store, and
        // its positive button finishes the screen.
        navi.findViewById(R.id.btnBottomLeft).performClick();   // no Waze and no Play Store
        assertEquals(waze + " " + ctx.getString(R.string.play_store_not_installed), message());
        click(AlertDialog.BUTTON_POSITIVE);
        assertTrue(navi.isFinishing());

        // Once a market handler is installed, the dialog offers the store instead, and accepting
        // it opens the app's market page.
        install("com.android.vending", "market");
        navi = open();
        navi.findViewById(R.id.btnBottomLeft).performClick();
        assertEquals(waze + " " + ctx.getString(R.string.app_is_not_installed), message());
        click(AlertDialog.BUTTON_POSITIVE);
        assertEquals("market://details?id=com.waze com.android.vending", started(navi));
        assertTrue(navi.isFinishing());

        install("com.waze", "waze");
        navi = open();
        navi.findViewById(R.id.btnBottomLeft).performClick();
        assertEquals("waze://?ll=41.0082,28.9784&navigate=yes com.waze", started(navi));
        // The two failed presses are logged as no and the launch as yes: three lines in total, but
        // only two distinct pairs.
        assertEquals("3 [" + waze + ":no, " + waze + ":yes]", sql(3));

        Navi igo = slot(0, "navigateto_sch");
        navi = open();
        navi.findViewById(R.id.btnTopLeft).performClick();
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // The help dialog lists the app's first parameter under the keywords heading, and its
        // neutral button offers the video.
        assertTrue(message().contains(ctx.getString(R.string.keywords) + ":\n" + igo.getZparam1() + "\n\n"));
        assertEquals(ctx.getString(R.string.watch_help_video), d.getButton(AlertDialog.BUTTON_NEUTRAL).getText().toString());
        // A browser that handles https is installed so the search intent, which is the second
        // parameter as a URI with no package, can resolve.
        install("com.android.browser", "https");
        click(AlertDialog.BUTTON_NEGATIVE);   // search on web
        assertEquals(igo.getZparam2() + " null", started(navi));
        assertTrue(navi.isFinishing());

        // An app whose search and video parameters are empty gets a dialog with both of those
        // buttons hidden. Cancel leaves the screen open.
        slot(0, new Navi("navi_free", "iGO Plain", "com.nng.plain", "navigateto_sch", "iGO", "", "", ""));
        navi = open();
        navi.findViewById(R.id.btnTopLeft).performClick();   // no search or video parameters: Cancel only
        d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(View.GONE, d.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
        assertEquals(View.GONE, d.getButton(AlertDialog.BUTTON_NEUTRAL).getVisibility());
        click(AlertDialog.BUTTON_POSITIVE);
        assertFalse(navi.isFinishing());
    }

    @Test
    public void menuAddsToFavoritesCopiesTheCoordinateAndCloses() throws Exception {
        // Coordinate type 3 makes the copy action use the mgrs value, and add to favourites passes
        // that value as mgrs_global.
        ctx.getSharedPreferences("settings", 0).edit().putInt("coor_type_int", 3).commit();   // MGRS, as Settings saves it
        NaviPrefs.loadSettings(ctx);
        NaviActivity navi = open();
        navi.fab_navi.performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        assertTrue(shadowOf(popup).isShowing());
        // The third item of the popup menu is Close.
        assertEquals(ctx.getString(R.string.close), popup.getMenu().getItem(2).getTitle());   // menu_navi's three items
        PopupMenu.OnMenuItemClickListener l = shadowOf(popup).getOnMenuItemClickListener();

        // Copying puts the coordinate on the clipboard and shows a toast with the coordinate
        // followed by the confirmation text.
        l.onMenuItemClick(popup.getMenu().findItem(R.id.menu_navi_copy_coordinate));
        assertEquals("35TPF 66370 41552", ctx.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("35TPF 66370 41552\n" + ctx.getString(R.string.copied_to_clipboard), ShadowToast.getTextOfLatestToast());

        l.onMenuItemClick(popup.getMenu().findItem(R.id.menu_navi_add_to_favorites));
        Intent fav = shadowOf(navi).getNextStartedActivity();
        assertEquals(FavorActivity.class.getName(), fav.getComponent().getClassName());
        assertEquals("Hagia Sophia|41.0082,28.9784|35TPF 66370 41552|Sultanahmet", fav.getStringExtra("poi_global") + "|"
            + fav.getStringExtra("latlon") + "|" + fav.getStringExtra("mgrs_global") + "|" + fav.getStringExtra("adr_global"));
        assertFalse(navi.isFinishing());

        l.onMenuItemClick(popup.getMenu().findItem(R.id.menu_navi_close));
        assertEquals(MainActivity.class.getName(), shadowOf(navi).getNextStartedActivity().getComponent().getClassName());
        assertTrue(navi.isFinishing());
    }

    @Test
    public void backGoesToTheMainScreen() {
        NaviActivity navi = open();
        // A full back press, key down then key up, returns to MainActivity with CLEAR_TASK set and
        // finishes the screen.
        navi.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        navi.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        Intent main = shadowOf(navi).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK, main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK);
        assertTrue(navi.isFinishing());
    }
}
