/*
 * Carries one GET request's progress options, listener and results between threads. post2 queues a
 * FetchTask on the main looper, the worker thread fills url and body, and a later main-thread step
 * hands them to the listener.
 */
package app.navi;

import android.os.Handler;
import android.os.Looper;

public final class NetworkState {
    public final androidx.emoji2.text.v_2 progressDialog;
    public final boolean dismissProgress;
    public final boolean showProgress;
    public final ResultListener listener;
    /**
     * Both results start empty, which is what the listener sees when nothing overwrites them.
     */
    public String url = "";
    public String body = "";
    public NetworkState(androidx.emoji2.text.v_2 progressDialog, boolean showProgress, boolean dismissProgress, ResultListener listener) {
        this.progressDialog = progressDialog;
        this.showProgress = showProgress;
        this.dismissProgress = dismissProgress;
        this.listener = listener;
    }

    //post the http request
    public void post2(final String url, final boolean captureUrl, final boolean readBody) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new FetchTask(this, captureUrl, readBody, url, handler));
    }
}
