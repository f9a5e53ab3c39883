/*
 * Shows the saved favorites in a list that can be swiped and filtered by name. onCreate loads the
 * list from NaviPrefs. When the starting intent carries a "latlon" extra, it builds a Favor from
 * the intent's extras, puts it at the front and saves the list before display. The list lives in
 * the static favorites field. The adapter is built on that field, and onQueryTextChange swaps the
 * adapter between it and a filtered copy.
 */
package com.zenvovio.sendtonavigation;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.a1_2;
import app.callbacks.b_2;
import app.callbacks.DelegatingHandler;
import app.callbacks.m0_2;
import app.callbacks.p_2;
import app.callbacks.v0_2;

import app.navi.FavorAdapter;
import app.navi.FavorCallback;
import app.navi.FavorItemTouchCallback;
import app.navi.NaviPrefs;

import java.util.ArrayList;

import k.c3_2;

import m1.l1_2;
import m1.t_2;
import m1.u_2;
import m1.w_2;
import m1.x_2;

import org.json.JSONException;

public class FavorActivity extends p_2 implements c3_2, FavorCallback {

    public RecyclerView recyclerView;
    public FavorAdapter adapter;
    /**
     * Static, so it keeps its content across instances. onCreate replaces it with the loaded list,
     * and if loading throws it keeps whatever an earlier screen left there.
     */
    public static ArrayList favorites = new ArrayList<>();
    public String poiName;
    public String latlon;
    public String dms;
    public String utm;
    public String mgrs;
    public String adrName;
    public TextView countText;
    public Toolbar toolbar;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favor);
        recyclerView = findViewById(R.id.recyclerView);
        toolbar = findViewById(R.id.toolbar);
        countText = findViewById(R.id.tvFavorCount);
        // Install the toolbar as the support action bar
        m0_2 delegate = H();
        // Toolbar setup only runs when delegate.F is an Activity. If the current bar is an a1_2,
        // an IllegalStateException stops the activity. Otherwise the old bar is passed to u(),
        // both bar fields are cleared and, for a non-null toolbar, a v0_2 wrapping it becomes
        // delegate.K.
        if (delegate.F instanceof Activity) {
            delegate.B();
            b_2 currentActionBar = delegate.K;
            if (currentActionBar instanceof a1_2) {
                throw new IllegalStateException("This Activity already has an action bar supplied by the window decor. Do not request Window.FEATURE_SUPPORT_ACTION_BAR and set windowActionBar to false in your theme to use a Toolbar instead.");
            }
            delegate.L = null;
            if (currentActionBar != null) {
                currentActionBar.u();
            }
            delegate.K = null;
            if (toolbar != null) {
                Object host = delegate.F;
                // The title comes from the Activity when the host is one, and from delegate.M
                // otherwise.
                v0_2 toolbarActionBar = new v0_2(toolbar, host instanceof Activity ? ((Activity) host).getTitle() : delegate.M, delegate.I);
                delegate.K = toolbarActionBar;
                delegate.I.x = toolbarActionBar.y;
                toolbar.setBackInvokedCallbackEnabled(true);
            } else {
                delegate.I.x = null;
            }
            delegate.b();
        }
        if (I() != null) {
            I().M(R.string.menu_nav_drawer_favorites);
            I().H(true);
            I().I();
        }
        try {
            // Loading, adding and saving share one try block. A JSONException from loading
            // therefore skips both the add and the save, and the screen continues with the entries
            // favorites already held.
            favorites = NaviPrefs.loadFavorites(FavorActivity.this);
            Intent whatintentfavorsw = getIntent();
            poiName = whatintentfavorsw.getStringExtra("poi_global");
            latlon = whatintentfavorsw.getStringExtra("latlon");
            dms = whatintentfavorsw.getStringExtra("dms_global");
            utm = whatintentfavorsw.getStringExtra("utm_global");
            mgrs = whatintentfavorsw.getStringExtra("mgrs_global");
            adrName = whatintentfavorsw.getStringExtra("adr_global");

            // Only an intent with a "latlon" extra adds a favorite; the other extras may be null
            // and are stored as they are. New entries go to index 0, so the newest is listed
            // first.
            if (latlon != null) {
                // At 200 or more entries the last one is removed before the insert, so a full list
                // of 200 stays at 200, while a list of 150 grows to 151.
                if (favorites.size() < 200) {
                    favorites.add(0, new Favor(NaviPrefs.nextLuid(this), poiName, latlon, dms, utm, mgrs, adrName));
                    NaviPrefs.saveFavorites(FavorActivity.this, favorites);
                } else {
                    favorites.remove(favorites.size() - 1);
                    favorites.add(0, new Favor(NaviPrefs.nextLuid(this), poiName, latlon, dms, utm, mgrs, adrName));
                    NaviPrefs.saveFavorites(FavorActivity.this, favorites);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Free status displays only the first five entries. The trim runs after saving and only in
        // memory: a stored list of 8 is shown as its first 5, and this step removes nothing from
        // storage.
        if ((SettingsActivity.appStatus.equals("free")) && (favorites.size() > 5)) {
            ArrayList newDataList = new ArrayList<>(favorites);
            favorites.clear();
            for (int i = 0; i < 5; i++) {
                favorites.add((Favor) newDataList.get(i));
            }
        }
        adapter = new FavorAdapter(this, favorites, this);
        FavorItemTouchCallback callback = new FavorItemTouchCallback(adapter);
        x_2 touchHelper = new x_2(callback);
        // Attach the swipe helper to the list, detaching it from any previous one
        RecyclerView attachedView = touchHelper.q;
        // Everything below runs only when the helper is not already on recyclerView. If it was on
        // another list, that list's registrations, the list in p, the velocity tracker and the
        // gesture objects are dropped first.
        if (attachedView != recyclerView) {
            t_2 itemTouchListener = touchHelper.z;
            if (attachedView != null) {
                attachedView.X(touchHelper);
                RecyclerView previousView = touchHelper.q;
                previousView.K.remove(itemTouchListener);
                if (previousView.L == itemTouchListener) {
                    previousView.L = null;
                }
                ArrayList attachListeners = touchHelper.q.W;
                if (attachListeners != null) {
                    attachListeners.remove(touchHelper);
                }
                ArrayList recoverAnimations = touchHelper.p;
                for (int i = recoverAnimations.size() - 1; i >= 0; i--) {
                    l1_2 viewHolder = ((u_2) recoverAnimations.get(0)).e;
                    touchHelper.m.a(viewHolder);
                }
                recoverAnimations.clear();
                touchHelper.v = null;
                touchHelper.w = -1;
                VelocityTracker velocityTracker = touchHelper.s;
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    touchHelper.s = null;
                }
                w_2 gestureListener = touchHelper.y;
                if (gestureListener != null) {
                    gestureListener.a = false;
                    touchHelper.y = null;
                }
                if (touchHelper.x != null) {
                    touchHelper.x = null;
                }
            }
            // For the new list, the escape velocity and the maximum escape velocity are read from
            // dimension resources. The helper then registers itself, and W is created on first
            // use.
            touchHelper.q = recyclerView;
            if (recyclerView != null) {
                Resources resources = recyclerView.getResources();
                touchHelper.f = resources.getDimension(R.dimen.item_touch_helper_swipe_escape_velocity);
                touchHelper.g = resources.getDimension(R.dimen.item_touch_helper_swipe_escape_max_velocity);
                ViewConfiguration.get(touchHelper.q.getContext()).getScaledTouchSlop();
                touchHelper.q.g(touchHelper);
                touchHelper.q.K.add(itemTouchListener);
                RecyclerView newView = touchHelper.q;
                if (newView.W == null) {
                    newView.W = new ArrayList<>();
                }
                newView.W.add(touchHelper);
                touchHelper.y = new w_2(touchHelper);
                touchHelper.x = new DelegatingHandler(touchHelper.q.getContext(), touchHelper.y, 0);
            }
        }
        // The adapter was built on favorites after any trim, so under free status it starts with
        // at most five entries.
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(LinearLayoutManager.VERTICAL));
        adapter.d();

        int favorCount = adapter.a();
        // The number from adapter.a() is appended to the favorites_count text directly, with no
        // separator, e.g. the resource text followed by 5.
        String countLabel = getResources().getString(R.string.favorites_count) + favorCount;
        countText.setText(countLabel);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_toolbar, menu);
        MenuItem searchItem = menu.findItem(R.id.action_search);
        SearchView androidSearchView = (SearchView) searchItem.getActionView();
        androidSearchView.setOnQueryTextListener(this);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Home finishes this screen, and the item is still passed to the superclass.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final boolean onQueryTextSubmit(String query) {
        // Returning false leaves submit handling to the SearchView; filtering already happens on
        // every text change.
        return false;
    }

    // Shows the favorites whose name contains the text, ignoring case, in a new list, so
    // favorites itself keeps every entry. Empty text shows favorites again.
    @Override
    public final boolean onQueryTextChange(String newText) {
        if (newText == null || newText.isEmpty()) {
            adapter.favors = favorites;
        } else {
            ArrayList<Favor> filtered = new ArrayList<>();
            for (Object item : favorites) {
                String name = ((Favor) item).getPoiName();
                if (name != null && name.toLowerCase().contains(newText.toLowerCase())) {
                    filtered.add((Favor) item);
                }
            }
            adapter.favors = filtered;
        }
        adapter.d();
        return true;
    }
}
