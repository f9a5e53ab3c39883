package app.navi;

import android.os.Handler;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Posted to the main thread by post2. It shows the optional progress dialog there, then hands the request
 * to a worker thread.
 */
public final class FetchTask implements Runnable {
    public final boolean captureUrl;
    public final boolean readBody;
    public final String url;
    public final NetworkState state;
    public final Handler handler;

    public FetchTask(NetworkState state, boolean captureUrl, boolean readBody, String url, Handler handler) {
        this.state = state;
        this.captureUrl = captureUrl;
        this.readBody = readBody;
        this.url = url;
        this.handler = handler;
    }

    @Override
    public void run() {
        if (state.showProgress) {
            state.progressDialog.h();
        }
        // Each call creates its own single-thread executor for the request, shut down once it ends.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(new BackgroundTask(1, this));
        executor.shutdown();
    }
}
