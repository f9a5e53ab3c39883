// Stand-in for Play Billing's buy-intent request: "billing unavailable" unless a test fills b_2.testOwned.
package r2;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public class s_2 implements Callable<Bundle> {
    public final b_2 client;

    public s_2(b_2 client, int apiVersion, String productId, String productType, g_2 params, Bundle extras) {
        this.client = client;
    }

    @Override
    public Bundle call() {
        Bundle bundle = new Bundle();
        if (b_2.testOwned.isEmpty()) {
            bundle.putInt("RESPONSE_CODE", 3);
            bundle.putString("DEBUG_MESSAGE", "billing unavailable (stand-in)");
        } else {
            // The purchase screen's result, as the proxy activity would deliver it.
            bundle.putInt("RESPONSE_CODE", 0);
            client.c.post(() -> {
                if (client.d.y != null) {
                    client.d.y.a(w_2.a, new ArrayList<>(b_2.testOwned));
                }
            });
        }
        return bundle;
    }
}
