package l0;

import android.app.Activity;

import com.zenvovio.sendtonavigation.R;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.navi.BackgroundTask;
import app.navi.ResponseHolder;

/**
 * Posted to the main thread by ResponseHolder.dispatch with B = holder, x = request kind, y =
 * attempt, z = JSON body, A = main handler and w = 3. It sets the backend address, shows the wait
 * dialog for user-started requests and hands the POST to a worker thread.
 */
public final class e1_2 implements Runnable {
    public final Object B;
    public final Object x;
    public final Object y;
    public final Object z;
    public final Object A;
    public final int w;

    public e1_2(Object B, Object x, Object y, Object z, Object A, int w) {
        this.B = B;
        this.x = x;
        this.y = y;
        this.z = z;
        this.A = A;
        this.w = w;
    }

    @Override
    public void run() {
        if (w != 3) {
            return;
        }
        ResponseHolder holder = (ResponseHolder) B;
        Activity activity = holder.activity;
        // Every kind (VERS, NAVI, SQL) and attempt goes to the one endpoint named by api_url; the
        // kind travels in the body's ISL field.
        holder.url = activity.getResources().getString(R.string.api_url);
        if (holder.debug) {
            holder.pendingTask = new androidx.emoji2.text.v_2(activity,
                    activity.getResources().getString(R.string.app_name),
                    activity.getResources().getString(R.string.please_wait));
            holder.pendingTask.h();
        }
        // The worker thread ends once the POST is done.
        ExecutorService worker = Executors.newSingleThreadExecutor();
        worker.execute(new BackgroundTask(3, this));
        worker.shutdown();
    }
}
