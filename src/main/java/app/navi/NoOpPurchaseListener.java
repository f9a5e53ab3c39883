/*
 * Implements three callback interfaces. Its one method, a(result, details), ignores both
 * arguments.
 */
package app.navi;

import com.zenvovio.sendtonavigation.ShopActivity;

import java.util.List;

public final class NoOpPurchaseListener implements r2.o_2, pb.b_2, pb.k_2 {
    @Override
    public void a(r2.h_2 result, List details) {
        int DEFAULT_MODE = ShopActivity.DEFAULT_MODE;
    }
}
