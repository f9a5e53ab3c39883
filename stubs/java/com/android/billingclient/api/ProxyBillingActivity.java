// Stand-in for Play Billing's ProxyBillingActivity (only started, never shows anything).
package com.android.billingclient.api;

public class ProxyBillingActivity extends android.app.Activity {
}
