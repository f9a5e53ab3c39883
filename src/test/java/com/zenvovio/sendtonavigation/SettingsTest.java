/*
 * Robolectric tests that drive the settings screen the way a user reaches it, through the main
 * screen's drawer, and check what it shows, fetches and saves. Each test starts from an empty
 * "settings" preferences file and with no app server running. A test that needs the navigation-app
 * list calls server() first. tap(), list() and until() pump the main looper by hand, because a
 * slot's request only completes after a worker thread posts its reply back. The helpers read
 * dialogs, toasts and started intents through Robolectric shadows. A started activity is never
 * launched by itself, so next() captures its intent and the test builds that screen from it.
 */
package com.zenvovio.sendtonavigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.navi.NaviPrefs;

import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import standin.AppServer;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private Context ctx;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        // Stops any server left on port 8089, so a test that never calls server() really gets no
        // answer.
        AppServer.stop();
        ctx = RuntimeEnvironment.getApplication();
        prefs = ctx.getSharedPreferences("settings", 0);
        // commit() writes synchronously, so the wipe is complete before any activity of this test
        // reads the file.
        prefs.edit().clear().commit();
        // Empties r2.b_2.testOwned, which ShopTest fills, so entries from those tests do not carry
        // over into these.
        r2.b_2.testOwned.clear();
    }

    @After
    public void tearDown() {
        // Stopping here as well keeps a started server from outliving its test.
        AppServer.stop();
    }

    private static void server() throws Exception {
        // Serves stubs/data/navi_apps.json on port 8089 and writes the server's SQL log to the JVM
        // temp directory; the list tests below expect 35 entries from it.
        AppServer.start(8089, null, "stubs/data/navi_apps.json", System.getProperty("java.io.tmpdir") + "/settings-sql.log");
    }

    private static void idle() {
        // Runs the tasks already queued on the main looper; work still running on a worker thread
        // is not waited for.
        shadowOf(Looper.getMainLooper()).idle();
    }

    // Runs the main thread until the condition holds: a request hops main -> worker -> main.
    private static void until(BooleanSupplier done) throws InterruptedException {
        // Ten-second limit; when it runs out, the assert below fails the test instead of looping
        // forever.
        long end = System.currentTimeMillis() + 10000;
        // The sleep gives the worker time to finish and post its reply, which the next idle() then
        // delivers.
        for (idle(); !done.getAsBoolean() && System.currentTimeMillis() < end; idle()) Thread.sleep(10);
        assertTrue(done.getAsBoolean());
    }

    // Taps a slot and runs only the request's first step: the wait dialog shows and the worker is off.
    private static ProgressDialog tap(SettingsActivity s, int slot) {
        s.findViewById(slot).performClick();
        // Only one task runs, so the ProgressDialog is caught while still showing; idle() could
        // also run an already posted reply that dismisses it.
        shadowOf(Looper.getMainLooper()).runOneTask();
        Dialog wait = ShadowDialog.getLatestDialog();
        assertTrue(wait instanceof ProgressDialog && wait.isShowing());
        return (ProgressDialog) wait;
    }

    // The list dialog, once the reply is shown.
    private static AlertDialog list(ProgressDialog wait) throws InterruptedException {
        // The reply replaces the wait dialog, so the latest dialog stops being a ProgressDialog
        // once the list or an error is shown.
        until(() -> !(ShadowDialog.getLatestDialog() instanceof ProgressDialog));
        // The wait dialog must be dismissed, not merely covered by the list.
        assertFalse(wait.isShowing());
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static Intent next(android.app.Activity a, Class<?> screen) {
        Intent i = shadowOf(a).getNextStartedActivity();
        // Compares class names, so the started intent must name an explicit component.
        assertEquals(screen.getName(), i.getComponent().getClassName());
        return i;
    }

    // Settings as the user opens it: the Settings row of the main screen's drawer.
    private SettingsActivity settings() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        // android.R.id.home is the up button that the drawer is opened with before one of its rows
        // is tapped.
        shadowOf(main).clickMenuItem(android.R.id.home);
        ArrayList<View> rows = new ArrayList<>();
        // The row is found by its localized label rather than by id; rows.get(0) throws when no
        // view carries that text.
        main.findViewById(R.id.navigation_view).findViewsWithText(rows, ctx.getString(R.string.menu_nav_drawer_settings), View.FIND_VIEWS_WITH_TEXT);
        rows.get(0).performClick();
        // Robolectric records the started intent without launching anything, so the intent is
        // replayed into a new SettingsActivity with the same extras.
        return Robolectric.buildActivity(SettingsActivity.class, next(main, SettingsActivity.class)).setup().visible().get();
    }

    private static String text(View root, int id) {
        // The id must belong to a TextView; on the settings screen this includes the spn* slots,
        // which are Spinners only in SelectNaviActivity.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static View row(AlertDialog list, String name) {
        RecyclerView rv = list.findViewById(R.id.recyclerView_navi);
        for (int i = 0; i < rv.rows.getChildCount(); i++) {
            // The match is exact, trademark sign included; the first matching row wins.
            if (text(rv.rows.getChildAt(i), R.id.tvNaviName).equals(name)) return rv.rows.getChildAt(i);
        }
        // The missing name becomes the failure message.
        throw new AssertionError(name);
    }

    @Test
    public void showsSlotsAndFormatAndUpGoesBack() throws Exception {
        // loadSettings runs before the two writes below, so its values are in place first and the
        // overrides are applied afterwards.
        NaviPrefs.loadSettings(ctx);
        NaviPrefs.saveNavi(ctx, "navi_bottom_right", new Navi("navi_free", "Mapy.cz\u2122", "cz.seznam.mapy", "geo_sch", "", "", "", ""));
        // Format index 3 shows as MGRS (WGS84); the coordinate test below stores 2 for UTM (WGS84)
        // and finds 0 checked when nothing is stored.
        prefs.edit().putInt("coor_type_int", 3).commit();
        SettingsActivity s = settings();
        assertEquals(ctx.getString(R.string.menu_nav_drawer_settings), s.getActionBar().getTitle().toString());
        View root = s.getWindow().getDecorView();
        // All four slot labels and the format are joined with "|" so a single assertion reports
        // every mismatch.
        assertEquals("Sygic\u2122|Yandex\u2122|Waze\u2122|Mapy.cz\u2122|MGRS (WGS84)", text(root, R.id.spnTopLeft) + "|" + text(root, R.id.spnTopRight)
                + "|" + text(root, R.id.spnBottomLeft) + "|" + text(root, R.id.spnBottomRight) + "|" + text(root, R.id.tvCoordinateType));
        // Up finishes the screen instead of starting MainActivity again.
        shadowOf(s).clickMenuItem(android.R.id.home);
        assertTrue(s.isFinishing());
    }

    @Test
    public void slotShowsTheServersSortedAppsAndSelectSavesOne() throws Exception {
        // The server must be up before the tap, since the first request is sent as soon as the
        // slot is clicked.
        server();
        SettingsActivity s = settings();
        AlertDialog list = list(tap(s, R.id.spnTopRight));
        // The title is built from two strings around the count, e.g. "<add_nav_app> ( <total> : 35
        // )", with spaces inside the parentheses.
        assertEquals(ctx.getString(R.string.add_nav_app) + " ( " + ctx.getString(R.string.total) + " : 35 )", shadowOf(list).getTitle().toString());
        RecyclerView rv = list.findViewById(R.id.recyclerView_navi);
        assertEquals(35, rv.rows.getChildCount());
        for (int i = 1; i < 35; i++) {   // sorted by lower-cased name
            // compareTo on the lower-cased names must be at most 0 for each neighbouring pair, so
            // the order ignores case.
            assertTrue(text(rv.rows.getChildAt(i - 1), R.id.tvNaviName).toLowerCase().compareTo(text(rv.rows.getChildAt(i), R.id.tvNaviName).toLowerCase()) <= 0);
        }
        View google = row(list, "Google Navigation\u2122");
        // Number and package are joined into one string so both fields are checked in a single
        // assertion.
        assertEquals("4|com.google.android.apps.maps", text(google, R.id.tvNaviNo) + "|" + text(google, R.id.tvNaviPackage));
        google.findViewById(R.id.btnNaviSelect).performClick();
        // The save's toast and label update are posted to the main looper and appear only after
        // idle().
        idle();
        assertEquals("Google Navigation\u2122\n" + ctx.getString(R.string.saved_successfully), ShadowToast.getTextOfLatestToast());
        // The slot key navi_top_right holds the whole entry, so its scheme google1_sch comes back
        // from loadNavi.
        assertEquals("google1_sch", NaviPrefs.loadNavi(ctx, "navi_top_right").getScheme());
        // Only the tapped slot changes; top left keeps Sygic.
        assertEquals("Sygic\u2122", NaviPrefs.loadNavi(ctx, "navi_top_left").getName());
        // The label is read through the static SettingsActivity.topRightSpinner, so the update
        // must reach that static view.
        assertEquals("Google Navigation\u2122", SettingsActivity.topRightSpinner.getText().toString());
    }

    @Test
    public void noAnswerIsRetriedOnceThenToasted() throws Exception {
        // No server() call: both attempts of the first tap go unanswered.
        SettingsActivity s = settings();
        tap(s, R.id.spnBottomLeft);
        // until() keeps pumping through both attempts; the toast comes only after the retry has
        // also failed.
        until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(ctx.getString(R.string.is_your_internet_enabled), ShadowToast.getTextOfLatestToast());
        // the first try and one retry, each with its wait dialog, and no list
        assertEquals(2, ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof ProgressDialog && !d.isShowing()).count());
        // Exactly two dialogs in total, both dismissed ProgressDialogs, so no list was ever
        // opened.
        assertEquals(2, ShadowDialog.getShownDialogs().size());

        // the first try gets no answer, the retry does
        ProgressDialog wait = tap(s, R.id.spnBottomLeft);
        // Waits up to 10 s for the first attempt to post its failure, so the server is started
        // only after that try and only the retry can reach it.
        for (int i = 0; i < 1000 && shadowOf(Looper.getMainLooper()).isIdle(); i++) Thread.sleep(10);
        server();
        // list() waits until neither wait dialog is the latest one, and then the list from the
        // retry's reply is used.
        row(list(wait), "Waze\u2122").findViewById(R.id.btnNaviSelect).performClick();
        assertEquals("waze_sch", NaviPrefs.loadNavi(ctx, "navi_bottom_left").getScheme());
    }

    @Test
    public void rowButtonsProOnlyAppsAndInfo() throws Exception {
        server();
        SettingsActivity s = settings();
        AlertDialog list = list(tap(s, R.id.spnTopLeft));
        View pro = row(list, "CoPilot Truck GPS\u2122"), tomtom = row(list, "TomTom MyDrive\u2122"), igo = row(list, "iGO Avic\u2122");
        // A pro-only app still has an enabled select button at free status; it is blocked only
        // when tapped, by the dialog checked below.
        assertTrue(pro.findViewById(R.id.btnNaviSelect).isEnabled());
        assertEquals(View.GONE, pro.findViewById(R.id.BtnNaviInfo).getVisibility());
        // TomTom's select button is disabled outright at free status.
        assertFalse(tomtom.findViewById(R.id.btnNaviSelect).isEnabled());
        // isShown() also requires every parent to be visible, not just the info button.
        assertTrue(igo.findViewById(R.id.btnNaviSelect).isEnabled() && igo.findViewById(R.id.BtnNaviInfo).isShown());

        igo.findViewById(R.id.BtnNaviInfo).performClick();
        AlertDialog info = ShadowAlertDialog.getLatestAlertDialog();
        // The info text names the phrase that the web-search button then looks up.
        assertTrue(shadowOf(info).getMessage().toString().contains("iGO Avic NAVIGATE_TO"));
        assertEquals(ctx.getString(R.string.watch_help_video), info.getButton(DialogInterface.BUTTON_NEUTRAL).getText().toString());
        info.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();   // search on the web
        idle();
        // Spaces in the phrase become "+" in the query, giving q=iGO+Avic+NAVIGATE_TO.
        assertEquals("https://www.google.com/search?q=iGO+Avic+NAVIGATE_TO", shadowOf(s).getNextStartedActivity().getDataString());
        // Starting the web search also finishes the settings screen.
        assertTrue(s.isFinishing());

        // free status: a pro-only app is not saved, "activate pro" opens the shop
        s = settings();
        row(list(tap(s, R.id.spnTopLeft)), "CoPilot Truck GPS\u2122").findViewById(R.id.btnNaviSelect).performClick();
        AlertDialog activate = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(ctx.getString(R.string.activate_pro), shadowOf(activate).getMessage().toString());
        // The positive button of the activate-pro dialog opens ShopActivity and finishes settings.
        activate.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        next(s, ShopActivity.class);
        assertTrue(s.isFinishing());
        // Nothing was saved: top left still holds the default Sygic.
        assertEquals("Sygic\u2122", NaviPrefs.loadNavi(ctx, "navi_top_left").getName());
        // but an app that needs the compatible version in its free form is
        row(list(tap(settings(), R.id.spnTopLeft)), "iGO Primo Ba\u015farsoft\u2122 (v9.6.x)").findViewById(R.id.btnNaviSelect).performClick();
        // Checked by package, since the name carries a non-ASCII letter.
        assertEquals("com.basarsoft.igo.javaclient", NaviPrefs.loadNavi(ctx, "navi_top_left").getPackage());
    }

    @Test
    public void coordinateFormatIsSavedAndShownByFavoritesAndNavigation() throws Exception {
        ArrayList<Favor> favors = new ArrayList<>();
        // The favorite holds two coordinate strings; after the format is changed, both the
        // favorites row and the navigation screen show the second one, 35T 666 444.
        favors.add(new Favor("1", "Tower", "41.1, 29.2", "dms", "35T 666 444", "mgrs", "Galata"));
        NaviPrefs.saveFavorites(ctx, favors);
        SettingsActivity s = settings();
        s.findViewById(R.id.tvCoordinateType).performClick();
        AlertDialog choice = ShadowAlertDialog.getLatestAlertDialog();
        // Not cancelable, so the dialog closes only through its buttons.
        assertFalse(shadowOf(choice).isCancelable());
        assertEquals(4, choice.getListView().getCount());
        // With the preferences empty, the first of the four formats is checked.
        assertEquals(0, choice.getListView().getCheckedItemPosition());
        shadowOf(choice).clickOnItem(2);
        // clickOnItem only moves the check; the positive button applies the choice.
        choice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("UTM (WGS84)", text(s.getWindow().getDecorView(), R.id.tvCoordinateType));
        // The list position is stored as it is, so UTM is saved as 2.
        assertEquals(2, prefs.getInt("coor_type_int", 0));

        // A new MainActivity is built so that it reads the format just stored.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        main.findViewById(R.id.btnFavorites).performClick();
        FavorActivity favor = Robolectric.buildActivity(FavorActivity.class, next(main, FavorActivity.class)).setup().visible().get();
        View r = favor.recyclerView.rows.getChildAt(0);
        assertEquals("35T 666 444", text(r, R.id.tvCoor));
        r.findViewById(R.id.imgMore).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // The popup's listener is called with the start-navigation item, as a tap on that item
        // would.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.menu_favor_start_navitation));
        NaviActivity navi = Robolectric.buildActivity(NaviActivity.class, next(favor, NaviActivity.class)).setup().visible().get();
        // The destination joins the name, the coordinate and the description with newlines.
        assertEquals("Tower\n35T 666 444\nGalata", text(navi.getWindow().getDecorView(), R.id.tvDest));
    }

    @Test
    public void selectNaviShowsSavedPicksAndSaveOrCancelReturns() throws Exception {
        // Built without extras, as when it is opened on its own rather than for a navigation
        // request.
        SelectNaviActivity sel = Robolectric.buildActivity(SelectNaviActivity.class).setup().visible().get();
        Spinner topLeft = sel.findViewById(R.id.spnTopLeft), bottomRight = sel.findViewById(R.id.spnBottomRight);
        // The spinner holds 35 apps although no server is running.
        assertEquals(35, topLeft.getCount());
        assertEquals("Sygic\u2122|HERE WeGo\u2122", topLeft.getSelectedItem() + "|" + bottomRight.getSelectedItem());
        topLeft.setSelection(18);
        // idle() lets the Spinner deliver its posted selection callback before Save reads the
        // choice.
        idle();
        sel.findViewById(R.id.btnSave).performClick();
        assertEquals(ctx.getString(R.string.saved_successfully), ShadowToast.getTextOfLatestToast());
        // The slot keys hold plain display names here, read back with getString.
        assertEquals("Mapy.cz\u2122|HERE WeGo\u2122", prefs.getString("navi_top_left", "") + "|" + prefs.getString("navi_bottom_right", ""));
        // After Save without a pending request, the screen returns to MainActivity and finishes.
        next(sel, MainActivity.class);
        assertTrue(sel.isFinishing());

        // textde and latlon mark a pending navigation request that the screen passes on.
        sel = Robolectric.buildActivity(SelectNaviActivity.class, new Intent().putExtra("textde", "geo:1,2").putExtra("latlon", "1,2")).setup().visible().get();
        topLeft = sel.findViewById(R.id.spnTopLeft);
        // The pick saved above is shown as the current choice.
        assertEquals("Mapy.cz\u2122", topLeft.getSelectedItem());
        topLeft.setSelection(0);
        idle();
        sel.findViewById(R.id.btnCancel).performClick();
        // Cancel sends the request's extras on to NaviActivity unchanged.
        Intent navi = next(sel, NaviActivity.class);
        assertEquals("geo:1,2|1,2", navi.getStringExtra("textde") + "|" + navi.getStringExtra("latlon"));
        // The selection of position 0 was not saved.
        assertEquals("Mapy.cz\u2122", prefs.getString("navi_top_left", ""));
    }
}
