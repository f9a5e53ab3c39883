/*
 * Robolectric tests of the favorites list. Helpers seed favorites and settings in
 * SharedPreferences through NaviPrefs, open FavorActivity directly or through MainActivity's
 * Favorites button, and drive rows by their popup menus, dialogs and long-press drags. Each test
 * checks both the rows on screen and what NaviPrefs.loadFavorites reads back. They cover adding a
 * destination on top, the 200-entry cap, the five-row limit without pro, navigation, copy, share,
 * rename, delete, search and reordering.
 */
package com.zenvovio.sendtonavigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.PopupMenu;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.navi.NaviPrefs;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FavoritesTest {
    /**
     * Application context shared by every helper; the preferences written through it are the ones
     * the activities read in these tests.
     */
    private Context ctx;

    @Before
    public void setUp() throws Exception {
        ctx = RuntimeEnvironment.getApplication();
        NaviPrefs.loadSettings(ctx);   // as MainActivity.onCreate does: free status, lat/lon format
    }

    // Saves the coordinate format and, if asked, the status a rewarded video gives, as Settings and the shop do.
    private void settings(int coordinateType, boolean pro) throws Exception {
        // coor_type_int picks the coordinate text shown and copied. In these tests 1 makes rows
        // show the DMS text and 2 makes copy give the UTM text.
        SharedPreferences.Editor e = ctx.getSharedPreferences("settings", 0).edit().putInt("coor_type_int", coordinateType);
        if (pro) {
            e.putString("appstatus", NaviPrefs.cipher.encrypt("proh"));
            // The proh status goes with prohst, the current time in seconds.
            NaviPrefs.putLongPref(e, "prohst", System.currentTimeMillis() / 1000);
        }
        e.commit();
        // Settings are reloaded after the commit so NaviPrefs holds the new values before an
        // activity opens.
        NaviPrefs.loadSettings(ctx);
    }

    // Stores favorites named A, B, ... with ids 1..n (and the id counter at n), as earlier adds leave them.
    private void store(int n) throws Exception {
        ArrayList<Favor> list = new ArrayList<>();
        for (int i = 1; i <= n; i++) {
            // Up to 26 favorites are named by letter; larger lists use P plus the index. Example:
            // store(3) gives ids 1 to 3, names A B C, coordinates "1.5, 1.25" to "3.5, 3.25", dms1
            // to dms3 and Street 1 to Street 3.
            String name = n <= 26 ? String.valueOf((char) ('A' + i - 1)) : "P" + i;
            list.add(new Favor(String.valueOf(i), name, i + ".5, " + i + ".25", "dms" + i, "utm" + i, "mgrs" + i, "Street " + i));
        }
        // List order is stored order, and element 0 becomes the top row.
        NaviPrefs.saveFavorites(ctx, list);
        // luid_str holds the last id handed out, so the next added favorite gets n+1, which is 7
        // after store(6).
        ctx.getSharedPreferences("favorites", 0).edit().putString("luid_str", String.valueOf(n)).commit();
    }

    /**
     * Names in stored order, space separated, read back from preferences rather than from the
     * screen.
     */
    private String stored() throws Exception {
        StringBuilder s = new StringBuilder();
        for (Favor f : NaviPrefs.loadFavorites(ctx)) s.append(f.getPoiName()).append(' ');
        return s.toString().trim();
    }

    /**
     * Builds and resumes FavorActivity with the given intent and makes its window visible so the
     * rows are laid out.
     */
    private FavorActivity open(Intent intent) {
        return Robolectric.buildActivity(FavorActivity.class, intent).setup().visible().get();
    }

    // The Favorites button of the main screen, as the user opens the list.
    private FavorActivity openFromMain() {
        // Opened this way FavorActivity gets no destination extras, so nothing is added.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        main.findViewById(R.id.btnFavorites).performClick();
        return open(shadowOf(main).getNextStartedActivity());
    }

    /**
     * Joins the number, name, coordinate and address texts of child i, each followed by |, e.g.
     * 1|Town Hall|52°31'N 13°24'E|Platz 1|.
     */
    private static String row(FavorActivity a, int i) {
        View r = a.recyclerView.rows.getChildAt(i);
        int[] ids = {R.id.tvFavorNo, R.id.tvFavorName, R.id.tvCoor, R.id.tvAdr};
        StringBuilder s = new StringBuilder();
        for (int id : ids) s.append(((TextView) r.findViewById(id)).getText()).append('|');
        return s.toString();
    }

    /**
     * Names of the rows currently laid out, in screen order.
     */
    private static String names(FavorActivity a) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < a.recyclerView.rows.getChildCount(); i++) {
            s.append(((TextView) a.recyclerView.rows.getChildAt(i).findViewById(R.id.tvFavorName)).getText()).append(' ');
        }
        return s.toString().trim();
    }

    // The row's more icon, then an item of the popup it shows.
    private static void menu(FavorActivity a, int row, int itemId) {
        a.recyclerView.rows.getChildAt(row).findViewById(R.id.imgMore).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        assertTrue(shadowOf(popup).isShowing());
        // The item is chosen through the popup's listener rather than by touching the menu.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(itemId));
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * One touch event at a third of the list's width, at the row's vertical centre corrected by
     * the scroll offset. The main looper is then drained so the list reacts before the next event.
     */
    private static void touch(RecyclerView rv, long down, int action, int row) {
        View r = rv.rows.getChildAt(row);
        float y = r.getTop() + r.getHeight() / 2f - rv.getScrollY();
        // Every event of one gesture passes the same down time, so the list treats them as one
        // gesture.
        MotionEvent ev = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, rv.getWidth() / 3f, y, 0);
        rv.dispatchTouchEvent(ev);
        ev.recycle();
        idle();
    }

    // Long press on a row, move row by row to another, release.
    private static void drag(FavorActivity a, int from, int to) {
        long down = SystemClock.uptimeMillis();
        touch(a.recyclerView, down, MotionEvent.ACTION_DOWN, from);
        // Waiting past the long-press timeout, plus 50 ms, starts the drag before the first move.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 50));
        // Steps one row at a time toward the target. Example: from 0 to 2 it moves over rows 1 and
        // 2, then releases on 2.
        for (int i = from; i != to; ) {
            i += to > from ? 1 : -1;
            touch(a.recyclerView, down, MotionEvent.ACTION_MOVE, i);
        }
        touch(a.recyclerView, down, MotionEvent.ACTION_UP, to);
    }

    /**
     * Depth-first search for the first EditText, used to reach the rename dialog's input.
     */
    private static EditText findEdit(View v) {
        if (v instanceof EditText) return (EditText) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                EditText e = findEdit(((ViewGroup) v).getChildAt(i));
                if (e != null) return e;
            }
        }
        return null;
    }

    private static String latestToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Without pro and with six stored favorites, adding from the navigation screen's menu puts the
     * destination first with id 7 and stores all seven. Only the first five in stored order get
     * rows.
     */
    @Test
    public void destinationIsAddedOnTopAndFreeShowsNewestFive() throws Exception {
        store(6);
        // Format 1 makes rows show the DMS text, as row 4 shows dms4.
        settings(1, false);
        // The navigation screen showing a destination, its menu's "add to favorites"
        Intent shown = new Intent(ctx, NaviActivity.class);
        String[][] extras = {{"poi_global", "Town Hall"}, {"latlon", "52.52, 13.4"}, {"dms", "52°31'N 13°24'E"},
            {"utm", "33U 391"}, {"mgrs", "33UUU9"}, {"adr_global", "Platz 1"}};
        // The navigation screen takes each value under its key with _favor appended.
        for (String[] e : extras) shown.putExtra(e[0] + "_favor", e[1]);
        NaviActivity navi = Robolectric.buildActivity(NaviActivity.class, shown).setup().get();
        navi.fab_navi.performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.menu_navi_add_to_favorites));
        // The menu item starts FavorActivity, and the favorite is in storage once that screen has
        // opened with the extras.
        Intent intent = shadowOf(navi).getNextStartedActivity();
        FavorActivity a = open(intent);
        assertEquals("Town Hall A B C D E F", stored());
        // The new favorite takes id 7, one past luid_str.
        assertEquals("7", NaviPrefs.loadFavorites(ctx).get(0).getId());
        assertEquals(5, a.recyclerView.rows.getChildCount());
        // The number column is the row position, not the id: the favorite with id 7 shows 1.
        assertEquals("1|Town Hall|52°31'N 13°24'E|Platz 1|", row(a, 0));
        assertEquals("5|D|dms4|Street 4|", row(a, 4));
        // The count reports the five rows shown, not the seven stored.
        assertEquals("Favorites: 5", ((TextView) a.findViewById(R.id.tvFavorCount)).getText().toString());
        assertEquals(ctx.getString(R.string.menu_nav_drawer_favorites), a.toolbar.getTitle().toString());
        assertTrue(a.toolbar.getMenu().findItem(R.id.action_search).getActionView() instanceof SearchView);
        // Up is pressed by clicking every ImageButton child of the toolbar.
        for (int i = 0; i < a.toolbar.getChildCount(); i++) {
            if (a.toolbar.getChildAt(i) instanceof ImageButton) a.toolbar.getChildAt(i).performClick();   // Up
        }
        assertTrue(a.isFinishing());
    }

    /**
     * With pro and a full list of 200, opening with a destination keeps the size at 200, puts the
     * new entry first and drops the last one. A later plain open adds nothing and shows a row for
     * each favorite.
     */
    @Test
    public void listIsCappedAt200AndProShowsAllWhileOpeningWithoutDestinationAddsNothing() throws Exception {
        store(200);
        // Pro status with format 0.
        settings(0, true);
        Intent intent = new Intent(ctx, FavorActivity.class);
        intent.putExtra("poi_global", "New");
        intent.putExtra("latlon", "1.0, 2.0");
        // These extras use the plain keys, without _favor, because they go straight to
        // FavorActivity.
        open(intent);
        List<Favor> saved = NaviPrefs.loadFavorites(ctx);
        assertEquals(200, saved.size());
        assertEquals("New", saved.get(0).getPoiName());
        assertEquals("P199", saved.get(199).getPoiName());   // the oldest, P200, dropped

        FavorActivity a = openFromMain();
        assertEquals(200, NaviPrefs.loadFavorites(ctx).size());
        // Pro lifts the five-row limit seen in the first test.
        assertEquals(200, a.recyclerView.rows.getChildCount());
        assertEquals("Favorites: 200", a.countText.getText().toString());
    }

    @Test
    public void startNavigationOpensNaviScreenWithTheFavorite() throws Exception {
        store(3);
        FavorActivity a = openFromMain();
        // Row 1 holds B, so its fields, including utm2 and mgrs2 which rows never show, are what
        // the intent must carry.
        menu(a, 1, R.id.menu_favor_start_navitation);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(NaviActivity.class.getName(), next.getComponent().getClassName());
        StringBuilder got = new StringBuilder();
        // Reads the six extras in the order the assertion joins them.
        for (String k : new String[] {"poi_global", "latlon", "dms", "utm", "mgrs", "adr_global"}) {
            got.append(next.getStringExtra(k + "_favor")).append('|');
        }
        assertEquals("B|2.5, 2.25|dms2|utm2|mgrs2|Street 2|", got.toString());
        assertTrue(a.isFinishing());
    }

    /**
     * Format 2 copies the UTM text of row 2, utm3, and the toast shows the copied text above a
     * confirmation line.
     */
    @Test
    public void copyPutsCoordinateInChosenFormatOnClipboard() throws Exception {
        store(3);
        settings(2, false);
        FavorActivity a = openFromMain();
        menu(a, 2, R.id.menu_favor_copy_coordinate);
        ClipboardManager clipboard = (ClipboardManager) ctx.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("utm3", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("utm3\nCopied to clipboard.", latestToast());
    }

    @Test
    public void shareSendsTextWithAppLink() throws Exception {
        ArrayList<Favor> list = new ArrayList<>();
        list.add(new Favor("1", "Old%20Mill", "48.1, 11.5", "d", "u", "m", "Mill Street 1"));
        NaviPrefs.saveFavorites(ctx, list);
        FavorActivity a = openFromMain();
        menu(a, 0, R.id.menu_favor_share);
        Intent sent = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("text/plain", sent.getType());
        assertEquals("Old Mill\n48.1, 11.5\nMill Street 1\n\nhttps://app.example/map?q=48.1, 11.5&t=Old+Mill"
                + "\n\nDownload app : https://download.example/app", sent.getStringExtra(Intent.EXTRA_TEXT));
        // a '%' that starts no escape is shared as it is
        list.add(0, new Favor("2", "50% Cafe", "48.2, 11.6", "d", "u", "m", "Cafe Street 2"));
        // Inserted at index 0, so the new favorite is row 0 after reopening.
        NaviPrefs.saveFavorites(ctx, list);
        a = openFromMain();
        menu(a, 0, R.id.menu_favor_share);
        // In the link the literal % becomes %25 and the space becomes +.
        assertEquals("50% Cafe\n48.2, 11.6\nCafe Street 2\n\nhttps://app.example/map?q=48.2, 11.6&t=50%25+Cafe"
                + "\n\nDownload app : https://download.example/app", shadowOf(a).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void renameDialogRenamesAndSaves() throws Exception {
        store(3);
        FavorActivity a = openFromMain();
        menu(a, 1, R.id.menu_favor_rename);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Rename", shadowOf(dialog).getTitle().toString());
        EditText input = findEdit(dialog.getWindow().getDecorView());
        assertEquals("B", input.getText().toString());
        input.setText("Bakery");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Drains the main looper so work posted by the button has run before the checks.
        idle();
        assertEquals("A Bakery C", stored());
        // Id 2 and every coordinate and address field stay as stored.
        Favor f = NaviPrefs.loadFavorites(ctx).get(1);
        assertEquals("2|2.5, 2.25|dms2|utm2|mgrs2|Street 2", f.getId() + "|" + f.getCoordinateLatLon() + "|"
                + f.getCoordinateDms() + "|" + f.getCoordinateUtm() + "|" + f.getCoordinateMgrs() + "|" + f.getAddressName());
        assertEquals("2|Bakery|2.5, 2.25|Street 2|", row(a, 1));
        assertEquals("Bakery", latestToast());
    }

    @Test
    public void deleteAfterConfirmRemovesSavesAndRecounts() throws Exception {
        store(3);
        FavorActivity a = openFromMain();
        menu(a, 0, R.id.menu_favor_delete);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("A", shadowOf(dialog).getMessage().toString());
        assertEquals("DELETE", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("B C", stored());
        assertEquals("B C", names(a));
        // Numbers follow position, so B moves from 2 to 1.
        assertEquals("1|B|2.5, 2.25|Street 2|", row(a, 0));
        assertEquals("Favorites: 2", a.countText.getText().toString());
        assertEquals("A\nDeleted.", latestToast());
    }

    @Test
    public void renameOrDeleteOfFavoriteGoneFromStorageSaysCouldNot() throws Exception {
        store(3);
        FavorActivity a = openFromMain();
        menu(a, 1, R.id.menu_favor_rename);
        AlertDialog rename = ShadowAlertDialog.getLatestAlertDialog();
        menu(a, 2, R.id.menu_favor_delete);
        AlertDialog delete = ShadowAlertDialog.getLatestAlertDialog();
        NaviPrefs.saveFavorites(ctx, new ArrayList<>(NaviPrefs.loadFavorites(ctx).subList(0, 1)));   // B, C gone
        findEdit(rename.getWindow().getDecorView()).setText("Bakery");
        rename.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("B\nCould not be renamed.", latestToast());
        delete.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("C\nCould not be deleted.", latestToast());
        // Storage is not changed by the failed rename or delete, so it still holds only A.
        assertEquals("A", stored());
        // The screen still lists all three, because only storage changed.
        assertEquals("A B C", names(a));
    }

    @Test
    public void searchFiltersByNameAndClearingRestoresHiddenEntries() throws Exception {
        ArrayList<Favor> list = new ArrayList<>();
        String[] n = {"Old Mill", "Harbour", "Mill Pond", "Zoo", "Windmill"};
        for (int i = 0; i < n.length; i++) list.add(new Favor(String.valueOf(i + 1), n[i], "ll", "d", "u", "m", "a"));
        NaviPrefs.saveFavorites(ctx, list);
        settings(0, true);
        FavorActivity a = openFromMain();
        a.toolbar.getMenu().findItem(R.id.action_search).expandActionView();
        SearchView search = (SearchView) a.toolbar.getMenu().findItem(R.id.action_search).getActionView();
        search.setQuery("MILL", false);
        idle();
        assertEquals("Old Mill Mill Pond Windmill", names(a));
        drag(a, 2, 0);   // reorder while Harbour and Zoo are hidden
        assertEquals("Windmill Old Mill Mill Pond", names(a));
        assertEquals("Windmill Harbour Old Mill Zoo Mill Pond", stored());
        search.setQuery("", false);
        idle();
        assertEquals("Windmill Harbour Old Mill Zoo Mill Pond", names(a));
        // The static favorites list holds all five again after the query is cleared.
        assertEquals(5, FavorActivity.favorites.size());
    }

    @Test
    public void longPressDragReordersAndReleaseSaves() throws Exception {
        store(3);
        FavorActivity a = openFromMain();
        drag(a, 0, 2);
        assertEquals("B C A", names(a));
        assertEquals("B C A", stored());
        assertEquals("1|B|2.5, 2.25|Street 2|", row(a, 0));
        // The row that ends in position 2 is left with no leftover translationY.
        assertEquals(0, a.recyclerView.rows.getChildAt(2).getTranslationY(), 0f);
    }

    @Test
    public void freeDragOfTopRowKeepsHiddenFavoritesBehind() throws Exception {
        store(7);
        FavorActivity a = openFromMain();
        drag(a, 0, 3);   // A moves three places down among the five shown
        assertEquals("B C D A E", names(a));
        assertEquals("B C D A E F G", stored());
    }
}
