// Stand-in for Play Billing's background tasks (product details query, legacy buy intent, acknowledge).
package r2;

import android.os.Bundle;

import com.android.billingclient.api.Purchase;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public class r_2 implements Callable {
    public final b_2 client;
    public final Object a;
    public final Object b;
    public final int mode;

    public r_2(b_2 client, Object a, Object b, int mode) {
        this.client = client;
        this.a = a;
        this.b = b;
        this.mode = mode;
    }

    @Override
    public Object call() throws JSONException {
        switch (mode) {
            case 0: {
                // queryProductDetailsAsync: one made-up product per requested product.
                ArrayList<m_2> details = new ArrayList<>();
                // This stub makes up one product per requested product instead of querying Google
                // Play, and passes the list straight to ProPurchaseController.launchBillingFlow
                // rather than calling a response listener.
                for (Object o : ((q_2) a).a) {
                    details.add(new m_2(((p_2) o).a, ((p_2) o).b));
                }
                ((app.navi.ProPurchaseController) b).launchBillingFlow(details);
                return null;
            }
            case 2:
                return new s_2(client, 3, (String) a, (String) b, null, new Bundle()).call();
            default: {
                // acknowledgePurchase: only a purchase a test put in testOwned can be acknowledged.
                String token = ((a_2) a).x;
                for (Purchase p : b_2.testOwned) {
                    if (token.equals(p.c.optString("token", p.c.optString("purchaseToken")))) {
                        p.c.put("acknowledged", true);
                        ((d_2) b).b(w_2.a);
                        return null;
                    }
                }
                ((d_2) b).b(w_2.a("Item not owned", 8));
                return null;
            }
        }
    }
}
