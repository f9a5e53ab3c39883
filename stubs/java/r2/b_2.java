// Stand-in for Play Billing's BillingClientImpl: connects at once and answers unpaid unless a test fills testOwned.
package r2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.android.billingclient.api.Purchase;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Future;

public class b_2 {
    // Subscriptions the stand-in reports as owned. Empty means "not purchased"; only tests add to it.
    public static final List<Purchase> testOwned = new ArrayList<>();

    public String b = "stub";
    public Handler c = new Handler(Looper.getMainLooper());
    public v_2 d;
    public Context e;
    public boolean i = true, k = true, l = true, m = true, n = true, o = true, p = true, q = true, u = false;
    public i_2 t;
    private boolean ready;

    public b_2(i_2 params, Context ctx, o_2 listener) {
        t = params;
        e = ctx;
        d = new v_2(listener);
    }

    public void a() {
        ready = false;
    }

    public boolean b() {
        return ready;
    }

    public void c(a_2 params, n_2 listener) {
        if (!ready) {
            listener.c(w_2.j, new ArrayList<>());
        } else {
            listener.c(w_2.a, "subs".equals(params.x) ? new ArrayList<>(testOwned) : new ArrayList<>());
        }
    }

    // Connects synchronously; never reports a lost connection (its listeners reconnect on c()).
    public void d(c_2 listener) {
        ready = true;
        listener.a(w_2.a);
    }

    public Handler e() {
        return c;
    }

    public void f(h_2 result) {
        if (d != null && d.y != null) {
            d.y.a(result, null);
        }
    }

    public h_2 g() {
        return w_2.j;
    }

    // Runs the task at once; the timeout is never reached, so onTimeout never runs.
    public Future i(Callable task, long ms, Runnable onTimeout, Handler handler) {
        try {
            return CompletableFuture.completedFuture(task.call());
        } catch (RuntimeException ex) {
            throw ex;
        } catch (Exception ex) {
            return CompletableFuture.failedFuture(ex);
        }
    }

    public void j(Object logEvent) {
    }
}
