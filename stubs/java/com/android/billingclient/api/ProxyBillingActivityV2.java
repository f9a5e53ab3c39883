// Stand-in for Play Billing's ProxyBillingActivityV2 (external offer dialog host).
package com.android.billingclient.api;

import android.os.ResultReceiver;

public class ProxyBillingActivityV2 extends android.app.Activity {
    public ResultReceiver R;
}
