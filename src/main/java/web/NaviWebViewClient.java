package web;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zenvovio.sendtonavigation.NaviActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.navi.NetworkState;
import app.navi.ResponseCallback;
import relay.RequestRelay;

/**
 * Watches the URLs the web view reaches while a Google link resolves in it (mode 2, owner
 * NaviActivity). The first URL that carries a point (!3d lat !4d lon, else /@lat,lon) is looked up
 * once on Google Maps (ResponseCallback kind 11).
 */
public final class NaviWebViewClient extends WebViewClient {
    private static final Pattern PLACE = Pattern.compile("!3d(-?[0-9]+(?:\\.[0-9]+)?)!4d(-?[0-9]+(?:\\.[0-9]+)?)");
    private static final Pattern VIEW = Pattern.compile("/@(-?[0-9]+(?:\\.[0-9]+)?),(-?[0-9]+(?:\\.[0-9]+)?)");
    public final int mode;
    public final Object owner;

    public NaviWebViewClient(int mode, Object owner) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        check(url);
    }

    @Override
    public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
        super.doUpdateVisitedHistory(view, url, isReload);
        check(url);
    }

    public void check(String url) {
        if (mode != 2 || url == null) {
            return;
        }
        NaviActivity activity = (NaviActivity) owner;
        if (activity.pendingFlag) {
            return;
        }
        Matcher m = PLACE.matcher(url);
        if (!m.find()) {
            m = VIEW.matcher(url);
            if (!m.find()) {
                return;
            }
        }
        activity.pendingFlag = true;
        activity.mapUrl = "https://www.google.com/maps?daddr=" + NaviActivity.roundLatLon(m.group(1) + "," + m.group(2)) + "&ucbcb=1";
        new NetworkState(activity.progressDialog, false, true, new ResponseCallback(11, new RequestRelay(activity))).post2(activity.mapUrl, false, true);
    }
}
