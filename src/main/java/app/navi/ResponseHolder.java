/*
 * Holds a POST request's target url, optional progress dialog and listener, and receives the
 * response body and status code as strings. dispatch queues a PostRequestTask on the main looper,
 * and url should be set beforehand because the request reads it.
 */
package app.navi;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public final class ResponseHolder {
    public final Activity activity;
    public final boolean showProgress;
    public final ResultListener listener;
    public String responseBody = "";
    public String responseCode = "";
    public String url = "";
    public androidx.emoji2.text.v_2 progressDialog;

    public ResponseHolder(Activity activity, boolean showProgress, ResultListener listener) {
        this.activity = activity;
        this.showProgress = showProgress;
        this.listener = listener;
    }

    public void dispatch(final String kind, final String attempt, final String body) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new PostRequestTask(this, kind, attempt, body, handler, 3));
    }
}
