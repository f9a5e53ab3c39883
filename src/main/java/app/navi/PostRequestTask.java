package app.navi;

import android.app.Activity;
import android.os.Handler;

import com.zenvovio.sendtonavigation.R;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Posted to the main thread by ResponseHolder.dispatch with the request kind, attempt, JSON body,
 * main handler and mode 3. It sets the backend address, shows the wait dialog for user-started
 * requests and hands the POST to a worker thread.
 */
public final class PostRequestTask implements Runnable {
    public final ResponseHolder holder;
    public final String kind;
    public final String attempt;
    public final String body;
    public final Handler handler;
    public final int mode;

    public PostRequestTask(ResponseHolder holder, String kind, String attempt, String body, Handler handler, int mode) {
        this.holder = holder;
        this.kind = kind;
        this.attempt = attempt;
        this.body = body;
        this.handler = handler;
        this.mode = mode;
    }

    @Override
    public void run() {
        if (mode != 3) {
            return;
        }
        Activity activity = holder.activity;
        // Every kind (VERS, NAVI, SQL) and attempt goes to the one endpoint named by api_url; the
        // kind travels in the body's ISL field.
        holder.url = activity.getResources().getString(R.string.api_url);
        if (holder.showProgress) {
            holder.progressDialog = new androidx.emoji2.text.v_2(activity,
                    activity.getResources().getString(R.string.app_name),
                    activity.getResources().getString(R.string.please_wait));
            holder.progressDialog.h();
        }
        // The worker thread ends once the POST is done.
        ExecutorService worker = Executors.newSingleThreadExecutor();
        worker.execute(new BackgroundTask(3, this));
        worker.shutdown();
    }
}
