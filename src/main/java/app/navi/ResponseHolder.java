package app.navi;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Holds a POST's listener and result fields. The worker fills them and the main-thread step reads
 * them. They start empty, so a failed request reports empty strings.
 */
public final class ResponseHolder {
    public final Activity activity;
    public final boolean debug;
    public final ResultListener listener;
    public String responseBody = "";
    public String responseCode = "";
    public String url = "";
    public androidx.emoji2.text.v_2 pendingTask;

    public ResponseHolder(Activity activity, boolean debug, ResultListener listener) {
        this.activity = activity;
        this.debug = debug;
        this.listener = listener;
    }

    public void dispatch(final String url, final String method, final String apiBase) {
        Handler handler = new Handler(Looper.getMainLooper());
        // Queued on the main looper. The same handler is passed along so the worker can post its
        // result back there.
        handler.post(new PostRequestTask(this, url, method, apiBase, handler, 3));
    }
}
