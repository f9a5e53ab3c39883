/*
 * Runs the whole app inside Robolectric as one test. It starts the app server on a fixed port and
 * the web server on a free one, launches MainActivity, and, if it starts a NaviActivity, polls
 * that screen until it goes quiet. It then prints the texts and any showing dialog and draws the
 * decor view into a PNG. Both servers are stopped in finally, even when a step throws.
 */
package com.zenvovio.sendtonavigation;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import standin.AppServer;
import standin.WebServer;

/**
 * The README's start command: the host's part. Starts the stand-in servers, opens MainActivity
 * (with -Dshare="text or link" as a shared text), follows the NaviActivity it starts until the
 * destination is resolved, prints the visible texts and writes target/screenshot.png
 * (-Dlatest=VERSION makes the app server report a newer version).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        // Output directory, buildDir or target by default. mkdirs creates it before the log and
        // the screenshot are written there.
        String out = System.getProperty("buildDir", "target");
        new java.io.File(out).mkdirs();
        // Fixed port 8089. The latest property is passed as is, so it is null when unset, and SQL
        // requests are logged into the output directory.
        AppServer.start(8089, System.getProperty("latest"), "stubs/data/navi_apps.json", out + "/standin-sql.log");
        // Port 0 lets the web server pick a free port, which start returns.
        int webPort = WebServer.start(0);
        // An explicit standin.web property wins; otherwise it points at the web server just
        // started.
        if (System.getProperty("standin.web") == null) {
            System.setProperty("standin.web", "http://localhost:" + webPort);
        }
        try {
            String share = System.getProperty("share", "");
            // With no share property MainActivity gets a plain ACTION_MAIN intent. Otherwise it
            // gets a text/plain ACTION_SEND carrying the text as EXTRA_TEXT.
            Intent intent = share.isEmpty() ? new Intent(Intent.ACTION_MAIN)
                    : new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, share);
            Activity shown = Robolectric.buildActivity(MainActivity.class, intent).setup().visible().get();
            Intent next = shadowOf(shown).getNextStartedActivity();
            // Only a NaviActivity started by MainActivity is followed; in every other case
            // MainActivity itself is printed.
            if (next != null && NaviActivity.class.getName().equals(next.getComponent().getClassName())) {
                NaviActivity navi = Robolectric.buildActivity(NaviActivity.class, next).setup().visible().get();
                // Polls every 100 ms for at most 30 s, draining the main looper each time. It ends
                // after ten quiet polls in a row, about one second with latLon set and no dialog
                // whose w flag is true.
                long end = System.currentTimeMillis() + 30000;
                int quiet = 0;
                while (System.currentTimeMillis() < end && quiet < 10) {
                    Thread.sleep(100);
                    shadowOf(Looper.getMainLooper()).idle();
                    boolean busy = navi.latLon == null || navi.latLon.isEmpty() || (navi.progressDialog != null && navi.progressDialog.w);
                    // Any busy poll resets the count, so the ten quiet polls must be consecutive.
                    quiet = busy ? 0 : quiet + 1;
                }
                shown = navi;
            }
            System.out.println("== " + shown.getClass().getSimpleName() + " ==");
            View decor = shown.getWindow().getDecorView();
            printTexts(decor);
            // Only the most recent dialog is printed, and only while it is showing.
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                System.out.println("== dialog ==");
                printTexts(dialog.getWindow().getDecorView());
            }
            // The bitmap takes the decor view's laid-out size. Quality 100 has no effect for the
            // lossless PNG format.
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            try (FileOutputStream png = new FileOutputStream(out + "/screenshot.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
            }
            System.out.println("screenshot: " + out + "/screenshot.png");
        } finally {
            WebServer.stop();
            AppServer.stop();
        }
    }

    /**
     * Depth-first walk that prints each non-empty TextView. A view that is not shown is skipped
     * together with all its children.
     */
    private static void printTexts(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
