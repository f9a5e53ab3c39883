/*
 * Entry screen that receives shared text or links, shows a how-to pager with a drawer, and loads
 * or hides ads based on subscription status. handleIntent runs from onCreate and onNewIntent. It
 * picks the first known map link out of the shared text and sends the text, the link and the
 * matched marker to NaviActivity. onResume builds a new billing client each time and uses the
 * static SettingsActivity.appStatus to choose the ad handling; onDestroy calls a() on that client.
 */
package com.zenvovio.sendtonavigation;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.gms.ads.AdView;
import com.google.android.material.navigation.NavigationView;

import f3.e_2;
import f3.f_2;

import app.callbacks.g_2;
import app.callbacks.p_2;

import app.navi.AesCipherHelper;
import app.navi.EmptyCallback;
import app.navi.HowToUsePagerAdapter;
import app.navi.MainClickListener;
import app.navi.NaviPrefs;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.relex.circleindicator.CircleIndicator3;

import org.json.JSONException;

import r2.b_2;
import r2.i_2;

import s5.d_2;

public class MainActivity extends p_2 implements View.OnClickListener, d_2 {

    public ViewPager2 pager;
    /**
     * sharedText, globalUrl and urlType stay on the instance between intents; handleIntent resets
     * only sharedText at its start.
     */
    public String sharedText = "";
    public String globalUrl = "";
    public String urlType = "";
    public b_2 billingClient;
    public AdView adView;
    public HowToUsePagerAdapter pagerAdapter;

    public NavigationView navigationView;
    public DrawerLayout drawerLayout;
    public g_2 drawerToggle;
    public static final int defaultPage = 0;

    /**
     * Also stores the looked-up view in adView, which the hide branches in onResume reuse.
     */
    public final void loadAd() {
        adView = findViewById(R.id.adView);
        e_2 adRequestBuilder = new e_2();
        f_2 adRequest = new f_2(adRequestBuilder);
        adView.a(adRequest);
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent must come first because handleIntent reads getIntent(); without it the old
        // intent would be handled again.
        setIntent(intent);
        handleIntent();
    }

    public final void handleIntent() {
        Intent intent = getIntent();
        String action = intent.getAction();
        String type = intent.getType();
        // A data URI wins over shared text. For ACTION_SEND only text/plain is read, and
        // EXTRA_TEXT may be null. An intent with neither leaves no text from an earlier one.
        sharedText = "";
        if ((intent.getDataString() != null)) {
            sharedText = intent.getDataString();
        } else if (Intent.ACTION_SEND.equals(action) && type != null) {
            if ("text/plain".equals(type)) {
                sharedText = intent.getStringExtra(Intent.EXTRA_TEXT);
            }
        }
        // Null or empty text does nothing, so globalUrl and urlType keep their earlier values.
        if (sharedText != null && !sharedText.equals("")) {
            // Every occurrence of the parenthesised marker becomes a space before links are
            // searched.
            sharedText = sharedText.replace("(\uc73c)", " ");
            // Order matters, because the first entry found inside a link wins. The full store
            // details link is listed before the bare play.google.com entry, and goo.gl/images/
            // before goo.gl/.
            String[] urlTypes = {"https://play.google.com/store/apps/details?id=com.sygic.aura", "play.google.com", "goo.gl/images/", "earth.app.goo.gl/", "waze.to/", "waze.com/", ".google.", "goo.gl/", "g.page/", "g.co/kgs/", "geo:", "ge0.me/", ".here.com/", "her.is/", "yandex.", "ya.cc/", "mapy.cz/", "magicearth.com/", "petalmaps.com/", "maps.apple.com/", "mapcoordinates.", "app.example/map", "foursquare.com/", "4sq.com/"};
            List<String> matchList = new ArrayList<String>();
            // Without MULTILINE, ^ matches only at the start of the text. A link or geo: found
            // there runs until a CR, LF, '|' or '^', while one found later ends at the first
            // whitespace. For example, "geo:1,2 home\nx" yields "geo:1,2 home".
            Pattern regexX = Pattern.compile("((^https?://|^geo:)[^\\r|^\\n]+)|((https?://|geo:)[^\\s]+)");
            Matcher regexMatcherX = regexX.matcher(sharedText);
            while (regexMatcherX.find()) {
                matchList.add(regexMatcherX.group());
            }
            String[] allUrlX = matchList.toArray(new String[0]);
            main:
            {
                // Each link in text order is checked against every entry, so the first link
                // containing any entry wins. With no match both fields become "listeharici", so
                // globalUrl is never empty here and NaviActivity always starts for non-empty text.
                for (String s : allUrlX) {
                    for (int i = 0; i < urlTypes.length; i++) {
                        if (s.indexOf(urlTypes[i]) != -1) {
                            globalUrl = s;
                            urlType = urlTypes[i];
                            break main;
                        }
                    }
                }
                globalUrl = "listeharici";
                urlType = "listeharici";
            }
            int length = sharedText.length();
            // Text over 20480 characters is cut to its first 999 and followed by a notice with the
            // full length; 30000 characters become 999 plus a notice showing 30000.
            if (length > 20480) {
                sharedText = sharedText.substring(0, 999);
                sharedText = sharedText + "\n" + "\n" + "DEVAMI VAR. iLK 1000 KARAKTER GOSTERILDI." + "\n" + "GERCEK BOYUT :  " + length + " BYTE";
            }
            if (!globalUrl.equals("")) {
                Intent whatintentmain = new Intent(this, NaviActivity.class);
                whatintentmain.putExtra("textde", sharedText);
                whatintentmain.putExtra("url_type", urlType);
                whatintentmain.putExtra("global_url_ilk", globalUrl);
                startActivity(whatintentmain);
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        Intent openingIntent = getIntent();
        int taskId = openingIntent.getIntExtra("org.chromium.chrome.extra.TASK_ID", -1);
        // When opened with a Chromium task id, this instance finishes and relaunches the same
        // intent, without the id, in a new task. The rest of onCreate still runs, but only the
        // relaunched instance handles the intent.
        if (taskId != -1) {
            finish();
            openingIntent.removeExtra("org.chromium.chrome.extra.TASK_ID");
            openingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(openingIntent);
        }
        // The finishing instance still runs super.onCreate and sets its layout.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        if (taskId == -1) {
            handleIntent();
        }
        com.google.android.gms.ads.MobileAds.a(this, new EmptyCallback());
        try {
            // A JSONException while loading settings is printed and startup continues.
            NaviPrefs.loadSettings(getApplicationContext());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        navigationView = findViewById(R.id.navigation_view);
        drawerLayout = findViewById(R.id.drawer_layout);
        drawerToggle = new g_2(this, drawerLayout);
        drawerLayout.a(drawerToggle);
        // Sync the drawer toggle's indicator with the current drawer state
        DrawerLayout toggleDrawer = drawerToggle.b;
        View drawerView = toggleDrawer.f(Gravity.START);
        if (drawerView != null && DrawerLayout.o(drawerView)) {
            drawerToggle.e(1.0F);
        } else {
            drawerToggle.e(0.0F);
        }
        View startDrawer = toggleDrawer.f(Gravity.START);
        int contentDescription = startDrawer != null && DrawerLayout.o(startDrawer) ? drawerToggle.e : drawerToggle.d;
        g.d_2 toggleDelegate = drawerToggle.a;
        if (!drawerToggle.f && !toggleDelegate.j()) {
            Log.w("ActionBarDrawerToggle", "DrawerToggle may not show up because NavigationIcon is not visible. You may need to call actionbar.setDisplayHomeAsUpEnabled(true);");
            // Because drawerToggle.f is set after logging, this check logs at most once for this
            // toggle.
            drawerToggle.f = true;
        }
        toggleDelegate.c(drawerToggle.c, contentDescription);
        // The first child of navigationView.E.x gets this activity as its click listener; onClick
        // only reacts to the navigation_header id.
        navigationView.E.x.getChildAt(0).setOnClickListener(this);
        navigationView.setNavigationItemSelectedListener(this);
        if (I() != null) {
            I().H(true);
        }
        pagerAdapter = new HowToUsePagerAdapter(this);
        pager = findViewById(R.id.pager);
        pager.setAdapter(pagerAdapter);
        CircleIndicator3 indicator = findViewById(R.id.indicator);
        indicator.setViewPager(pager);
        Button extButton = findViewById(R.id.btnExit);
        // The second MainClickListener argument tells the three buttons apart: 0 for exit, 1 for
        // start maps, 2 for favorites.
        extButton.setOnClickListener(new MainClickListener(this, 0));
        Button startButton = findViewById(R.id.btnStartmaps);
        startButton.setOnClickListener(new MainClickListener(this, 1));
        Button favorButton = findViewById(R.id.btnFavorites);
        favorButton.setOnClickListener(new MainClickListener(this, 2));
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Only home is handled and returns true; every other item returns false without reaching
        // the superclass.
        if (item != null && item.getItemId() == android.R.id.home) {
            drawerToggle.f();
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.navigation_header) {
            drawerLayout.d();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        Log.d("appdbg", "onResume: MAIN");
        Log.d("appdbg", "MAIN restorePurchases(): ");

        i_2 billingClientBuilder = new i_2();
        billingClientBuilder.a = true;
        billingClientBuilder.b = false;
        j6.i_2 logger = new j6.i_2(29);
        if (!billingClientBuilder.a) {
            throw new IllegalArgumentException("Pending purchases for one-time products must be supported.");
        }
        // The new client replaces the field on every resume and is handed to an AesCipherHelper
        // together with this activity.
        billingClient = new b_2(billingClientBuilder, this, logger);
        billingClient.d(new AesCipherHelper(this, billingClient, 0));
        Log.d("appdbg", "onResume: APPSTATUS DURUMLARI");
        // "free" and any unknown status load an ad, "proy" hides the ad view, and "proh" rechecks
        // the stored expiry first.
        if (SettingsActivity.appStatus.equals("free")) {
            loadAd();
        } else if (SettingsActivity.appStatus.equals("proy")) {
            // The view is looked up here because loadAd, which otherwise sets it, may not have
            // run.
            if (adView == null) {
                adView = findViewById(R.id.adView);
            }
            adView.setVisibility(View.GONE);
        } else if (SettingsActivity.appStatus.equals("proh")) {
            SharedPreferences sharedPreferences = getSharedPreferences("settings", MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            // Status and expiry are reloaded from preferences. Only the expiry decides the branch
            // below, and the reloaded status is kept unless that check resets it.
            SettingsActivity.appStatus = NaviPrefs.getAppStatus(sharedPreferences, "free");
            SettingsActivity.appStatusExpiry = NaviPrefs.getLongPref(sharedPreferences, "prohst", 1627776001L);
            long janExpiration = new Date().getTime() / 1000;
            // The expiry is compared in seconds, in either direction. With expiry 10000, a current
            // time of 12000 gives 2000 and the ad stays hidden. A current time of 14000 gives
            // 4000, which is over 3600, so status becomes free, is stored encrypted and an ad
            // loads.
            if (Math.abs(SettingsActivity.appStatusExpiry - janExpiration) > 3600) {
                SettingsActivity.appStatus = "free";
                editor.putString("appstatus", NaviPrefs.cipher.encrypt("free"));
                editor.apply();
                loadAd();
            } else {
                if (adView == null) {
                    adView = findViewById(R.id.adView);
                }
                adView.setVisibility(View.GONE);
            }
        } else {
            loadAd();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        b_2 localBillingClient = this.billingClient;
        // The field is still null when onResume never ran.
        if (localBillingClient != null) {
            localBillingClient.a();
        }
    }
}
