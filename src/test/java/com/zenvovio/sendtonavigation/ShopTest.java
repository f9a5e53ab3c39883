/*
 * Robolectric tests of the shop and of how the stored pro status ("free", "proh", "proy") decides
 * which screens show ads. The status is stored encrypted under "appstatus", and the start time in
 * seconds of a "proh" hour under "prohst". store() writes both the same way, so a test can set any
 * status before it builds a screen. The shop is always reached through the main screen's drawer,
 * and its intent is replayed with openShop(). Purchases are simulated by adding to
 * r2.b_2.testOwned before the billing check runs. NaviActivity sends requests on worker threads,
 * so settle() waits for them to finish before any assertion or the next test.
 */
package com.zenvovio.sendtonavigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import app.navi.NaviPrefs;

import com.android.billingclient.api.ProxyBillingActivity;
import com.android.billingclient.api.Purchase;
import com.google.android.gms.internal.ads.c00;
import com.google.android.gms.internal.ads.ut;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ShopTest {
    // A subscription as Play reports it right after the purchase (not yet acknowledged).
    static final String BOUGHT = "{\"productId\":\"stn_pro_annual\",\"purchaseToken\":\"t\",\"purchaseState\":0,\"acknowledged\":false}";
    SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        // r2.b_2.testOwned is static, so its entries would otherwise carry into the next test.
        r2.b_2.testOwned.clear();
        // Reset so the loading value the test reads is the one set by this test's shop.
        ut.loading = null;
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("settings", 0);
        NaviPrefs.loadSettings(RuntimeEnvironment.getApplication()); // the app has run once: status "free"
    }

    String stored() {
        // "none" comes back only when no status is stored at all.
        return NaviPrefs.getAppStatus(prefs, "none");
    }

    void store(String status, long prohst) {
        // The status is encrypted as the app stores it, otherwise the app could not read it back.
        SharedPreferences.Editor editor = prefs.edit().putString("appstatus", NaviPrefs.cipher.encrypt(status));
        NaviPrefs.putLongPref(editor, "prohst", prohst);
        // apply() updates the in-memory preferences at once, so a screen built right after already
        // sees the new values.
        editor.apply();
    }

    static long now() {
        // Seconds, the unit of prohst; the hour tests step back by 3601 of them.
        return System.currentTimeMillis() / 1000;
    }

    // Main screen as the launcher (text == null) or a share of plain text opens it.
    static ActivityController<MainActivity> main(String text) {
        Intent intent = text == null ? new Intent(Intent.ACTION_MAIN)
                : new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text);
        // setup() runs create, start and resume, so the status checks the screen makes at start
        // have already run when this returns.
        return Robolectric.buildActivity(MainActivity.class, intent).setup();
    }

    // The drawer's "Shop" row; the shop starts with the intent DelegatingHandler built.
    static ActivityController<ShopActivity> openShop(MainActivity main) {
        ArrayList<View> rows = new ArrayList<>();
        main.navigationView.findViewsWithText(rows, main.getString(R.string.menu_nav_drawer_shop), View.FIND_VIEWS_WITH_TEXT);
        rows.get(0).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(ShopActivity.class.getName(), intent.getComponent().getClassName());
        // Replaying the captured intent keeps whatever extras the drawer put on it.
        return Robolectric.buildActivity(ShopActivity.class, intent).setup();
    }

    // The navigation screen MainActivity started for an unsupported text ("listeharici": no map request).
    static NaviActivity navi(Intent intent) throws InterruptedException {
        assertEquals("listeharici", intent.getStringExtra("url_type"));
        NaviActivity navi = Robolectric.buildActivity(NaviActivity.class, intent).setup().get();
        // Settled before returning, so a banner hidden or loaded by a finished request is what the
        // test sees.
        settle();
        return navi;
    }

    // Lets the VERS/SQL requests to the app server (nobody listens) finish and deliver, so none leaks into
    // another test: no request worker is alive and the main looper has nothing left.
    static void settle() throws InterruptedException {
        // Twenty seconds at most, polling every 20 ms.
        for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            boolean busy = false;
            for (Thread t : Thread.getAllStackTraces().keySet()) {
                // Threads named pool-… are executor workers; one with getTask on its stack is
                // parked waiting for work and does not count as busy.
                busy |= t.getName().startsWith("pool-") && t.isAlive()
                        && !java.util.Arrays.toString(t.getStackTrace()).contains("getTask");
            }
            // Done only when no worker is busy and the main looper is also empty, since a finished
            // worker may still have posted a task.
            if (!busy && shadowOf(Looper.getMainLooper()).isIdle()) {
                return;
            }
        }
        // Fails rather than letting a late request run into the next test.
        throw new AssertionError("app server requests did not finish");
    }

    static void assertShop(ShopActivity shop, int info1, int info2, int rewarded, int subscribe, int image) {
        // The expected text is the resource put through the same HTML parsing, so markup does not
        // break the comparison.
        assertEquals(html(shop, info1), shop.shopInfoView1.getText().toString());
        assertEquals(html(shop, info2), shop.shopInfoView2.getText().toString());
        assertEquals(rewarded, shop.rewardedButton.getVisibility());
        assertEquals(subscribe, shop.subscribeButton.getVisibility());
        assertEquals(image, shop.premiumImage.getVisibility());
    }

    static String html(ShopActivity shop, int id) {
        // toString() drops the spans and leaves the plain text the TextView shows.
        return Html.fromHtml(shop.getString(id), Html.FROM_HTML_MODE_LEGACY).toString();
    }

    static void assertBannerLoaded(View adView) {
        assertNotNull(adView); // set only by loadAd/loadBannerAd on the "free" path
        // A banner left hidden counts as not loaded even when the view exists.
        assertEquals(View.VISIBLE, adView.getVisibility());
    }

    @Test
    public void shopShowsEachStatusAndUpGoesBack() {
        ShopActivity shop = openShop(main(null).get()).get();
        assertEquals(shop.getString(R.string.menu_nav_drawer_shop), shop.getActionBar().getTitle().toString());
        // At free status the rewarded button shows but stays disabled until an ad has loaded, as
        // the loading text says.
        assertShop(shop, R.string.shop_info_free, R.string.shop_video_loading, View.VISIBLE, View.VISIBLE, View.GONE);
        assertFalse(shop.rewardedButton.isEnabled());

        // A start time of now puts the "proh" hour at its very beginning.
        store("proh", now());
        shop = openShop(main(null).get()).get();
        assertShop(shop, R.string.shop_info_1h, R.string.pro_1_h, View.GONE, View.VISIBLE, View.VISIBLE);

        // "proy" is kept only when an acknowledged purchase is owned; without one the shop's check
        // resets it, as the restore test shows.
        r2.b_2.testOwned.add(purchase(BOUGHT.replace("false", "true")));
        store("proy", now());
        shop = openShop(main(null).get()).get();
        // Lets the billing reply reach the shop before its views are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertShop(shop, R.string.shop_pro_active, R.string.pro_1_y, View.GONE, View.GONE, View.VISIBLE);

        ArrayList<View> up = new ArrayList<>();
        // The up button is found by its content description, which the toolbar gives its
        // navigation button.
        shop.getWindow().getDecorView().findViewsWithText(up, "Navigate up", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        up.get(0).performClick();
        assertTrue(shop.isFinishing());
    }

    @Test
    public void subscribeIsUnavailableUntilATestOwnsThePurchase() throws Exception {
        ActivityController<MainActivity> mc = main(null);
        ActivityController<ShopActivity> sc = openShop(mc.get());
        ShadowLog.clear();
        sc.get().subscribeButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // ShadowLog was cleared just before the click, so entry 0 is the reply to this purchase
        // attempt.
        assertTrue(ShadowLog.getLogsForTag("BillingClient").get(0).msg.contains("Error response code: 3"));
        // Nothing is launched and the status stays free when the purchase cannot start.
        assertNull(shadowOf(sc.get()).getNextStartedActivity());
        assertEquals("free", SettingsActivity.appStatus);
        assertEquals("free", stored());
        assertShop(sc.get(), R.string.shop_info_free, R.string.shop_video_loading, View.VISIBLE, View.VISIBLE, View.GONE);

        Purchase bought = purchase(BOUGHT);
        // The purchase is not yet acknowledged, so the shop must acknowledge it itself.
        r2.b_2.testOwned.add(bought);
        sc.get().subscribeButton.performClick();
        Intent buy = shadowOf(sc.get()).getNextStartedActivity();
        // With a purchase present, the purchase flow launches ProxyBillingActivity.
        assertEquals(ProxyBillingActivity.class.getName(), buy.getComponent().getClassName());
        sc.pause().resume(); // back from the purchase screen
        shadowOf(Looper.getMainLooper()).idle();
        // The acknowledgement shows up on the same Purchase instance that was added above.
        assertTrue(bought.c.getBoolean("acknowledged"));
        assertEquals("proy", stored());
        assertShop(sc.get(), R.string.shop_pro_active, R.string.pro_1_y, View.GONE, View.GONE, View.VISIBLE);

        sc.pause().stop().destroy();
        // The restarted main screen hides its banner now that the status is proy.
        mc.pause().stop().restart().start().resume();
        assertEquals(View.GONE, mc.get().adView.getVisibility());
        ActivityController<MainActivity> shared = main("see you there");
        assertEquals(View.GONE, shared.get().adView.getVisibility());
        // Both a launch and a share hide the banner, and so does the navigation screen the share
        // opens.
        assertEquals(View.GONE, navi(shadowOf(shared.get()).getNextStartedActivity()).adView.getVisibility());
    }

    @Test
    public void restoreFollowsWhatBillingReportsOwned() {
        // The purchase is owned before the main screen is built, so its first check already
        // restores proy.
        r2.b_2.testOwned.add(purchase(BOUGHT.replace("false", "true")));
        ActivityController<MainActivity> mc = main(null);
        assertEquals("proy", SettingsActivity.appStatus);
        assertEquals("proy", stored());
        assertEquals(View.GONE, mc.get().adView.getVisibility());

        // Nothing owned any more: the shop's licence check turns the stored "proy" back to "free".
        r2.b_2.testOwned.clear();
        ActivityController<ShopActivity> sc = openShop(mc.get());
        // The shop's licence check runs on the main looper and has to be idled before the stored
        // status is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("free", stored());
        assertShop(sc.get(), R.string.shop_info_free, R.string.shop_video_loading, View.VISIBLE, View.VISIBLE, View.GONE);

        // ... and so does the main screen's, on its next start.
        store("proy", now());
        // Only the side effect of starting the screen matters here, so its controller is not kept.
        main(null);
        assertEquals("free", SettingsActivity.appStatus);
        assertEquals("free", stored());
    }

    @Test
    public void rewardedVideoGivesOneHourOfPro() throws Exception {
        ActivityController<ShopActivity> sc = openShop(main(null).get());
        ShopActivity shop = sc.get();
        assertNull(shop.rewardedAd); // no ad loads by itself
        assertFalse(shop.rewardedButton.isEnabled());

        ut.loading.l(new ut()); // the test hands the shop's load callback an ad
        // The button enables as soon as the load callback gets an ad, with no looper run needed.
        assertTrue(shop.rewardedButton.isEnabled());
        assertEquals(html(shop, R.string.shop_video_ready), shop.shopInfoView2.getText().toString());
        shop.rewardedButton.performClick();
        assertNotNull(shop.rewardedAd.c.w);
        shop.rewardedAd.shown.b(new c00()); // the user watched it
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("proh", stored());
        long start = NaviPrefs.getLongPref(prefs, "prohst", 0);
        // prohst is set when the reward arrives, within a minute of the check here.
        assertTrue(Math.abs(start - now()) < 60);
        assertShop(sc.get(), R.string.shop_info_1h, R.string.pro_1_h, View.GONE, View.VISIBLE, View.VISIBLE);

        // Within the hour the main and navigation screens hide their banners.
        ActivityController<MainActivity> mc = main("see you there");
        assertEquals(View.GONE, mc.get().adView.getVisibility());
        Intent naviIntent = shadowOf(mc.get()).getNextStartedActivity();
        assertEquals(View.GONE, navi(naviIntent).adView.getVisibility());
        // Opening the screens inside the hour leaves the status unchanged.
        assertEquals("proh", stored());

        // After 3600 s each of them turns it back to "free" and shows ads.
        store("proh", start - 3601);
        // A second NaviActivity is built from the same intent; it resets the status and loads its
        // banner.
        assertBannerLoaded(navi(naviIntent).adView);
        assertEquals("free", SettingsActivity.appStatus);
        assertEquals("free", stored());
        // Stored again because the navigation screen has already reset the status to free.
        store("proh", start - 3601);
        assertBannerLoaded(main(null).get().adView);
        assertEquals("free", SettingsActivity.appStatus);
        assertEquals("free", stored());
    }

    @Test
    public void freeLoadsTheBannerOnMainAndNavigation() throws Exception {
        // At free status a shared text opens the main screen and the navigation screen, and both
        // load their banner.
        MainActivity main = main("see you there").get();
        assertBannerLoaded(main.adView);
        assertBannerLoaded(navi(shadowOf(main).getNextStartedActivity()).adView);
    }

    static Purchase purchase(String json) {
        try {
            return new Purchase(json, "");
        } catch (org.json.JSONException e) {
            // The checked JSONException becomes an AssertionError, so callers need no throws
            // clause.
            throw new AssertionError(e);
        }
    }
}
