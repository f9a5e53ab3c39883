/*
 * Robolectric tests for the main screen, covering the how-to pager and its indicator, the drawer,
 * the three buttons and the maps launch. They also cover how shared or viewed links are forwarded
 * to NaviActivity, the help and privacy pages reached from AboutActivity, and ad visibility by
 * stored status. Each test builds activities through start, which runs them to the visible state,
 * and reads what they launched through next. share wraps both to reduce a shared text to the three
 * NaviActivity extras, so link cases compare as one array. Two globals are touched by tests,
 * r2.b_2.testOwned and the default locale, so both are reset around every test.
 */
package com.zenvovio.sendtonavigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import app.navi.NaviPrefs;

import com.android.billingclient.api.Purchase;

import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import me.relex.circleindicator.CircleIndicator3;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * The Robolectric runner shadows the framework on the JVM, which is what lets shadowOf inspect
 * started intents, toasts, menus and the package manager.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * This package name is used twice: as the id in the expected store page URL, and as the
     * package of the maps component the test registers.
     */
    static final String MAPS = "com.google.android.apps.maps";
    /**
     * The default locale is captured when the test instance is built, before any test changes it,
     * so restore can put back the value the run started with.
     */
    final Locale locale = Locale.getDefault();

    @Before
    public void reset() {
        // The status test adds an owned Purchase to this list, so it is emptied before each test
        // to keep one test's purchase out of another's licence check.
        r2.b_2.testOwned.clear();
    }

    @After
    public void restore() {
        // The help and privacy test sets the default locale per case, and restoring it keeps later
        // tests from seeing that language.
        Locale.setDefault(locale);
        // The list is cleared again here so nothing is left behind for test classes that run
        // afterwards.
        r2.b_2.testOwned.clear();
    }

    static MainActivity start(Intent intent) {
        // setup() runs the activity through create, start and resume, and visible() attaches its
        // window, which isShown checks and touch dispatch need.
        return Robolectric.buildActivity(MainActivity.class, intent).setup().visible().get();
    }

    static Intent next(Activity activity, Class<?> screen) {
        // getNextStartedActivity removes the intent it returns from the queue, so each call
        // consumes one launch. When nothing was started it returns null, and the next line then
        // fails with an exception rather than an assertion.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        return started;
    }

    // the NaviActivity intent MainActivity starts for a shared text: {textde, url_type, global_url_ilk}
    static String[] share(String text) {
        // The activity forwards the shared text while it is being set up, so the NaviActivity
        // intent is already queued when start returns.
        MainActivity activity = start(new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text));
        Intent navi = next(activity, NaviActivity.class);
        return new String[] {navi.getStringExtra("textde"), navi.getStringExtra("url_type"), navi.getStringExtra("global_url_ilk")};
    }

    /**
     * A drag is simulated as down, one move halfway, then up 100 ms later, all at half the view's
     * height. For example, dragging from 250 to 50 is a leftward drag, and the pager test shows
     * that it advances one page.
     */
    static void swipe(View view, float fromX, float toX) {
        long t = SystemClock.uptimeMillis();
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, toX, y, 0));
    }

    @Test
    public void startsWithHowToPagerAndThreeButtons() {
        // Unlike start, this builds the activity without passing an intent, so it checks the plain
        // launch path.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        // Thirteen how-to pages are expected, matching the thirteen dots the indicator holds.
        assertEquals(13, activity.pagerAdapter.a());
        TextView message = activity.pager.findViewById(R.id.messageText);
        assertEquals(activity.getString(R.string.howtouse00), message.getText().toString());
        assertEquals(13, ((CircleIndicator3) activity.findViewById(R.id.indicator)).getChildCount());
        // Each of the three buttons must be both on screen and wired to a listener.
        for (int id : new int[] {R.id.btnExit, R.id.btnStartmaps, R.id.btnFavorites}) {
            Button button = activity.findViewById(id);
            assertTrue(button.isShown() && button.hasOnClickListeners());
        }
        assertEquals(View.VISIBLE, activity.findViewById(R.id.adView).getVisibility());
    }

    @Test
    public void howToPagerShowsEveryPageAndTheIndicatorFollows() {
        MainActivity activity = start(new Intent());
        CircleIndicator3 indicator = activity.findViewById(R.id.indicator);
        // For every page, the shown text must come from the adapter's textResIds entry at that
        // index and a screenshot drawable must be set. The inner loop checks that only the dot at
        // the current index is selected.
        for (int p = 0; p < 13; p++) {
            activity.pager.setCurrentItem(p);
            TextView message = activity.pager.findViewById(R.id.messageText);
            assertEquals(activity.getString(activity.pagerAdapter.textResIds[p]), message.getText().toString());
            assertNotNull(((ImageView) activity.pager.findViewById(R.id.screenshotImage)).getDrawable());
            for (int i = 0; i < 13; i++) {
                assertEquals(i == p, indicator.getChildAt(i).isSelected());
            }
        }
        // Starting from page 4, a leftward drag moves to page 5, and two rightward drags then go
        // back to page 3. This shows that each drag moves exactly one page in either direction.
        activity.pager.setCurrentItem(4);
        swipe(activity.pager, 250, 50);
        assertEquals(5, activity.pager.getCurrentItem());
        assertTrue(indicator.getChildAt(5).isSelected());
        swipe(activity.pager, 50, 250);
        swipe(activity.pager, 50, 250);
        assertEquals(3, activity.pager.getCurrentItem());
        assertEquals(activity.getString(R.string.howtouse03),
                ((TextView) activity.pager.findViewById(R.id.messageText)).getText().toString());
    }

    @Test
    public void homeTogglesTheDrawerAndTheHeaderClosesIt() {
        MainActivity activity = start(new Intent());
        View drawer = activity.findViewById(R.id.navigation_view);
        assertFalse(DrawerLayout.o(drawer));
        // Pressing home once opens the drawer and pressing it again closes it; the progress value
        // checked alongside is exactly 1 when open and 0 when closed.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(DrawerLayout.o(drawer) && drawer.isShown());
        assertEquals(1f, activity.drawerToggle.c.getProgress(), 0f);
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertFalse(DrawerLayout.o(drawer));
        assertEquals(0f, activity.drawerToggle.c.getProgress(), 0f);
        // Home is pressed a third time to reopen the drawer, so the header click can be seen to
        // close it. performClick returns true only if a click listener ran.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.findViewById(R.id.navigation_header).performClick());
        assertFalse(DrawerLayout.o(drawer));
    }

    @Test
    public void drawerItemsCloseTheDrawerAndOpenTheirScreens() {
        MainActivity activity = start(new Intent());
        View drawer = activity.findViewById(R.id.navigation_view);
        // titles and screens are parallel arrays, so entry i of each pairs a drawer row with the
        // activity it must open.
        int[] titles = {R.string.menu_nav_drawer_settings, R.string.menu_nav_drawer_favorites, R.string.menu_nav_drawer_shop, R.string.menu_nav_drawer_about};
        Class<?>[] screens = {SettingsActivity.class, FavorActivity.class, ShopActivity.class, AboutActivity.class};
        for (int i = 0; i < titles.length; i++) {
            // Each row click closes the drawer, so home is pressed again at the start of every
            // round.
            shadowOf(activity).clickMenuItem(android.R.id.home);
            ArrayList<View> rows = new ArrayList<>();
            drawer.findViewsWithText(rows, activity.getString(titles[i]), View.FIND_VIEWS_WITH_TEXT);
            // Exactly one view may carry the title text, so the click below cannot hit the wrong
            // row.
            assertEquals(1, rows.size());
            assertTrue(rows.get(0).isShown() && rows.get(0).performClick());
            assertFalse(DrawerLayout.o(drawer));
            next(activity, screens[i]);
        }
    }

    @Test
    public void exitFinishesAndFavoritesOpensFavorActivity() {
        MainActivity activity = start(new Intent());
        activity.findViewById(R.id.btnFavorites).performClick();
        next(activity, FavorActivity.class);
        assertFalse(activity.isFinishing());
        activity.findViewById(R.id.btnExit).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void startMapsOpensMapsOrItsStorePage() {
        MainActivity activity = start(new Intent());
        // No maps app is registered at this point, so the click shows the not-installed toast,
        // opens the store page for the package and finishes.
        activity.findViewById(R.id.btnStartmaps).performClick();
        assertEquals("Google Maps\u2122 " + activity.getString(R.string.app_is_not_installed), ShadowToast.getTextOfLatestToast());
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=" + MAPS, store.getDataString());
        assertTrue(activity.isFinishing());

        ComponentName maps = new ComponentName(MAPS, MAPS + ".MapsActivity");
        // This registers a maps activity with a MAIN and LAUNCHER filter, so that a launch intent
        // for the package can be resolved. The toast is reset so the later null check proves that
        // this path shows no toast.
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(maps);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(maps, launcher);
        ShadowToast.reset();
        activity = start(new Intent());
        activity.findViewById(R.id.btnStartmaps).performClick();
        assertEquals(maps, shadowOf(activity).getNextStartedActivity().getComponent());
        assertNull(ShadowToast.getLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void sharedTextLinkAndNewIntentStartNaviActivity() {
        // For this text, the extras are the whole text, the matched pattern ".google.", and the
        // link cut at the first space after it.
        String[] sent = share("Dinner here: https://maps.google.com/?q=41.0,29.0 see you");
        assertEquals("Dinner here: https://maps.google.com/?q=41.0,29.0 see you", sent[0]);
        assertEquals(".google.", sent[1]);
        assertEquals("https://maps.google.com/?q=41.0,29.0", sent[2]);

        // A VIEW intent whose data is the link goes through the same forwarding, with the link
        // taken from the URI.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("https://waze.com/ul?ll=40.1,29.2"))).setup();
        Intent navi = next(controller.get(), NaviActivity.class);
        assertEquals("waze.com/", navi.getStringExtra("url_type"));
        assertEquals("https://waze.com/ul?ll=40.1,29.2", navi.getStringExtra("global_url_ilk"));

        // newIntent reuses the same instance. A geo URI is forwarded with the bare URI in all
        // three extras.
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("geo:41.1,29.3")));
        navi = next(controller.get(), NaviActivity.class);
        assertEquals("geo:41.1,29.3", navi.getStringExtra("textde"));
        assertEquals("geo:", navi.getStringExtra("url_type"));
        assertEquals("geo:41.1,29.3", navi.getStringExtra("global_url_ilk"));
        // a later intent with no link forwards nothing, not the previous link
        controller.newIntent(new Intent(Intent.ACTION_MAIN));
        assertNull(shadowOf(controller.get()).getNextStartedActivity());

        // opened from a Chromium task: only the relaunched instance forwards the link, once
        MainActivity first = start(new Intent(Intent.ACTION_VIEW, Uri.parse("geo:41.1,29.3")).putExtra("org.chromium.chrome.extra.TASK_ID", 7));
        // The instance opened with the Chromium task extra starts a fresh MainActivity without
        // that extra and forwards nothing itself.
        Intent relaunch = next(first, MainActivity.class);
        assertNull(shadowOf(first).getNextStartedActivity());
        assertFalse(relaunch.hasExtra("org.chromium.chrome.extra.TASK_ID"));
        // The relaunched instance forwards the link once and is not finishing.
        MainActivity second = start(relaunch);
        assertEquals("geo:41.1,29.3", next(second, NaviActivity.class).getStringExtra("global_url_ilk"));
        assertFalse(second.isFinishing());
    }

    @Test
    public void handleIntentTakesTheFirstKnownLinkAndItsFirstPattern() {
        // the first link in text order that any pattern matches wins; a link at the very start runs to the line end
        String[] sent = share("see https://example.org/a then https://yandex.com/maps/?pt=30,50 and https://waze.com/ul?ll=1,2");
        // example.org comes first but matches no pattern, so the yandex link wins even though the
        // waze link later also matches.
        assertEquals("yandex.", sent[1]);
        assertEquals("https://yandex.com/maps/?pt=30,50", sent[2]);
        // When the link is the first thing in the text, the text extra keeps everything while the
        // link extra takes " go" as well and stops at the newline.
        assertEquals("https://waze.com/ul?ll=1,2 go\nnext", share("https://waze.com/ul?ll=1,2 go\nnext")[0]);
        assertEquals("https://waze.com/ul?ll=1,2 go", share("https://waze.com/ul?ll=1,2 go\nnext")[2]);
        // specific patterns sit before broader ones
        assertEquals("goo.gl/images/", share("https://goo.gl/images/xyz")[1]);
        assertEquals("goo.gl/", share("https://maps.app.goo.gl/xyz")[1]);
        // One exact store URL is its own pattern, while any other store link falls back to
        // "play.google.com".
        assertEquals("https://play.google.com/store/apps/details?id=com.sygic.aura",
                share("https://play.google.com/store/apps/details?id=com.sygic.aura")[1]);
        assertEquals("play.google.com", share("https://play.google.com/store/apps/details?id=x")[1]);
        assertEquals("app.example/map", share("https://app.example/map?lat=1&lon=2")[1]);
        // nothing known, or no link at all
        sent = share("https://example.org/x");
        // A link that no pattern matches yields "listeharici" as both the type and the link, and
        // text with no link at all gives the same link value.
        assertEquals("listeharici", sent[1]);
        assertEquals("listeharici", sent[2]);
        assertEquals("listeharici", share("Kadikoy iskele")[2]);
        // non-text shares start nothing
        MainActivity activity = start(new Intent(Intent.ACTION_SEND).setType("image/png").putExtra(Intent.EXTRA_TEXT, "https://waze.com/ul"));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void textOver20480CharsIsCutTo999() {
        // The first line is 27 characters long and x's pad the text up to exactly 20480. At that
        // length it is forwarded unchanged.
        StringBuilder text = new StringBuilder("https://waze.com/ul?ll=1,2\n");
        while (text.length() < 20480) {
            text.append('x');
        }
        assertEquals(text.toString(), share(text.toString())[0]);
        // One more character makes 20481. The text is then cut to its first 999 characters and a
        // notice stating the full size of 20481 is appended.
        text.append('y');
        String[] sent = share(text.toString());
        assertEquals(text.substring(0, 999) + "\n\nDEVAMI VAR. iLK 1000 KARAKTER GOSTERILDI.\nGERCEK BOYUT :  20481 BYTE", sent[0]);
        // The link is still found because it lies in the first line, well inside the kept part.
        assertEquals("https://waze.com/ul?ll=1,2", sent[2]);
    }

    @Test
    public void aboutOpensHelpAndPrivacyPagesAndOkReturns() {
        // Each row gives the page, the locale, the expected asset file and the name of the title
        // string. Help follows the language, here help_en.html or help_tr.html.
        String[][] cases = {{"help", "en", "help_en.html", "menu_tvHelp"}, {"help", "tr", "help_tr.html", "menu_tvHelp"},
                {"privacy", "tr", "privacy_policy_stn.html", "menu_tvPrivacy"}};
        for (String[] c : cases) {
            // The locale is set before the activity is built, so the help page is chosen for that
            // language; restore resets it afterwards.
            Locale.setDefault(new Locale(c[1]));
            AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().visible().get();
            about.findViewById(c[0].equals("help") ? R.id.btnHelp : R.id.btnPrivacy).performClick();
            Intent page = next(about, WebviewActivity.class);
            assertEquals(c[0], page.getStringExtra("page"));
            // AboutActivity finishes as soon as it opens a page.
            assertTrue(about.isFinishing());

            WebviewActivity web = Robolectric.buildActivity(WebviewActivity.class, page).setup().visible().get();
            assertEquals("file:///android_asset/" + c[2], shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
            // The title string is looked up by its resource name from the row, then compared with
            // the action bar title.
            int title = web.getResources().getIdentifier(c[3], "string", web.getPackageName());
            assertEquals(web.getString(title), web.getActionBar().getTitle().toString());
            // OK goes back to AboutActivity and finishes the web page.
            web.findViewById(R.id.btn_ok).performClick();
            next(web, AboutActivity.class);
            assertTrue(web.isFinishing());
        }
        // with no action bar the page still loads
        ActivityController<WebviewActivity> bare = Robolectric.buildActivity(WebviewActivity.class, new Intent().putExtra("page", "privacy"));
        // The theme must be set before setup runs onCreate, because the window decides then
        // whether it has an action bar.
        bare.get().setTheme(android.R.style.Theme_DeviceDefault_NoActionBar);
        WebviewActivity web = bare.setup().get();
        assertNull(web.getActionBar());
        assertEquals("file:///android_asset/privacy_policy_stn.html", shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    // a MainActivity started with the stored status and "proh" start time (s)
    static MainActivity startWithStatus(String status, long prohStart) throws Exception {
        NaviPrefs.loadSettings(RuntimeEnvironment.getApplication());
        SharedPreferences.Editor editor = RuntimeEnvironment.getApplication().getSharedPreferences("settings", 0).edit();
        // The status is stored encrypted through NaviPrefs.cipher, the proh start time is stored
        // in seconds, and commit writes both synchronously before the activity reads them.
        editor.putString("appstatus", NaviPrefs.cipher.encrypt(status));
        NaviPrefs.putLongPref(editor, "prohst", prohStart);
        editor.commit();
        return start(new Intent());
    }

    @Test
    public void onResumeShowsAdsByStatusAndExpiresProh() throws Exception {
        // The time is converted to seconds to match the unit of the stored proh start.
        long now = new Date().getTime() / 1000;
        assertEquals(View.VISIBLE, startWithStatus("free", now).adView.getVisibility());
        assertEquals("free", SettingsActivity.appStatus);

        // With one owned purchase present, "proy" keeps the ads hidden and stays the status.
        r2.b_2.testOwned.add(new Purchase("{\"purchaseState\":1,\"acknowledged\":true}", ""));
        assertEquals(View.GONE, startWithStatus("proy", now).adView.getVisibility());
        assertEquals("proy", SettingsActivity.appStatus);
        // licence check: nothing owned turns "proy" back to free, with ads
        r2.b_2.testOwned.clear();
        assertEquals(View.VISIBLE, startWithStatus("proy", now).adView.getVisibility());
        assertEquals("free", SettingsActivity.appStatus);

        // A proh start 3500 s ago keeps proh without ads. At 3700 s it has expired, so the status
        // turns free, ads return and "free" is written back to the stored settings.
        assertEquals(View.GONE, startWithStatus("proh", now - 3500).adView.getVisibility());
        assertEquals("proh", SettingsActivity.appStatus);
        MainActivity activity = startWithStatus("proh", now - 3700);
        assertEquals(View.VISIBLE, activity.adView.getVisibility());
        assertEquals("free", SettingsActivity.appStatus);
        assertEquals("free", NaviPrefs.getAppStatus(activity.getSharedPreferences("settings", 0), ""));
    }
}
