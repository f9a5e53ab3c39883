package app.navi;

import android.os.Handler;
import android.os.Looper;

/**
 * Shared by the fetch steps. url and body start empty and are overwritten by the worker before the
 * listener reads them.
 */
public final class NetworkState {
    public final androidx.emoji2.text.v_2 compat;
    public final boolean ready;
    public final boolean refresh;
    public final ResultListener listener;
    public String url = "";
    public String body = "";
    public NetworkState(androidx.emoji2.text.v_2 compat, boolean refresh, boolean ready, ResultListener listener) {
        this.compat = compat;
        this.refresh = refresh;
        this.ready = ready;
        this.listener = listener;
    }

    //post the http request
    public void post2(final String url, final boolean wait, final boolean read) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new FetchTask(this, wait, read, url, handler));
    }
}
