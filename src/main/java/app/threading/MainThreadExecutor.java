/*
 * Executor that runs each task by posting it to a handler. The no-argument constructor binds the
 * handler to the main looper; the other constructor binds it to the given looper.
 */
package app.threading;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.internal.ads.ax0;

import java.util.concurrent.Executor;

public final class MainThreadExecutor implements Executor {

    public final ax0 handler;
    public final int mode;

    public MainThreadExecutor() {
        this.mode = 1;
        this.handler = new ax0(Looper.getMainLooper(), 4);
    }

    public MainThreadExecutor(Looper looper) {
        this.mode = 0;
        this.handler = new ax0(looper, 3);
    }

    @Override
    public final void execute(Runnable runnable) {
        Handler handler = this.handler;
        // Both branches post the runnable, so mode does not change what execute does.
        switch (this.mode) {
            default:
                handler.post(runnable);
                return;
            case 0:
                handler.post(runnable);
                return;
        }
    }
}
