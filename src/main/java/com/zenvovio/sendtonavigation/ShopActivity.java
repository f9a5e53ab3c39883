/*
 * Runs the shop screen. The text and button visibility follow SettingsActivity.appStatus: "free"
 * and any unrecognised value show the rewarded-video and subscribe buttons, "proh" shows only
 * subscribe, and "proy" shows neither. onCreate builds a client in billingClient with a
 * BillingPurchaseListener. Every onResume replaces that client with a new one and queries "subs"
 * purchases. onDestroy and acknowledgePurchase act on whichever client the field holds at the
 * time, so they see the latest one created by onResume.
 */
package com.zenvovio.sendtonavigation;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.billingclient.api.Purchase;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.internal.ads.ut;
import com.google.android.gms.internal.play_billing.s_2;

import app.callbacks.p_2;

import app.callbacks.PurchaseCallback;

import f3.e_2;
import f3.f_2;

import k.k_2;

import app.navi.AesCipherHelper;
import app.navi.BillingPurchaseListener;
import app.navi.ButtonClickListener;
import app.navi.EmptyCallback;
import app.navi.NoOpPurchaseListener;
import app.navi.ProPurchaseController;
import app.navi.VideoAdListener;

import app.util.TextStyler;

import org.json.JSONObject;

import r2.a_2;
import r2.b_2;
import r2.h_2;
import r2.i_2;
import r2.r_2;
import r2.u_2;
import r2.w_2;

public class ShopActivity extends p_2 {
    public long lastActionTime = 0;
    public TextView shopInfoView1;
    public TextView shopInfoView2;

    //Ads
    public ut rewardedAd;
    public Button rewardedButton;

    //Billing
    public Button subscribeButton;
    /**
     * Set in onCreate and replaced on each onResume; it is null-checked only in onDestroy.
     */
    public b_2 billingClient;
    public ImageView premiumImage;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop);
        Log.d("vedd", "ShopActivity onCreate: ");

        // I() can return null, and then no title or home button is configured.
        if (I() != null) {
            I().M(R.string.menu_nav_drawer_shop);
            I().H(true);
            I().I();
        }
        shopInfoView1 = findViewById(R.id.tvShopInfo1);
        shopInfoView2 = findViewById(R.id.tvShopInfo2);
        rewardedButton = findViewById(R.id.btnShowRewarded);
        subscribeButton = findViewById(R.id.btnSubscribe);
        premiumImage = findViewById(R.id.iv_premium);

        //setup current app status
        if (SettingsActivity.appStatus.equals("free")) {//ads views
            shopInfoView1.setTextColor(Color.parseColor("#330000"));
            TextStyler.setText(ShopActivity.this, R.string.shop_info_free, shopInfoView1);
            rewardedButton.setVisibility(View.VISIBLE);
            subscribeButton.setVisibility(View.VISIBLE);
            premiumImage.setVisibility(View.GONE);
            //ads stuff
            rewardedButton.setEnabled(false);
            TextStyler.setText(ShopActivity.this, R.string.shop_video_loading, shopInfoView2);
            shopInfoView2.setTextColor(Color.parseColor("#A08554"));
            loadRewardedAd(); //ads stuff
        } else if (SettingsActivity.appStatus.equals("proh")) {
            // Hourly status: the rewarded button is hidden, but subscribe stays visible next to
            // the premium image.
            shopInfoView1.setTextColor(Color.parseColor("#330000"));
            TextStyler.setText(ShopActivity.this, R.string.shop_info_1h, shopInfoView1);
            shopInfoView2.setTextColor(Color.parseColor("#330000"));
            TextStyler.setText(ShopActivity.this, R.string.pro_1_h, shopInfoView2);
            rewardedButton.setVisibility(View.GONE);
            subscribeButton.setVisibility(View.VISIBLE);
            premiumImage.setVisibility(View.VISIBLE);
        } else if (SettingsActivity.appStatus.equals("proy")) {
            // Yearly status: both buttons are hidden, and no shop_info text is set on
            // shopInfoView1.
            shopInfoView1.setTextColor(Color.parseColor("#330000"));
            shopInfoView2.setTextColor(Color.parseColor("#01875F"));
            TextStyler.setText(ShopActivity.this, R.string.pro_1_y, shopInfoView2);
            rewardedButton.setVisibility(View.GONE);
            subscribeButton.setVisibility(View.GONE);
            premiumImage.setVisibility(View.VISIBLE);
        } else {//FALLBACK
            // An unknown status takes exactly the "free" path.
            shopInfoView1.setTextColor(Color.parseColor("#330000"));
            TextStyler.setText(ShopActivity.this, R.string.shop_info_free, shopInfoView1);
            rewardedButton.setVisibility(View.VISIBLE);
            subscribeButton.setVisibility(View.VISIBLE);
            premiumImage.setVisibility(View.GONE);
            //ads stuff
            rewardedButton.setEnabled(false);
            TextStyler.setText(ShopActivity.this, R.string.shop_video_loading, shopInfoView2);
            shopInfoView2.setTextColor(Color.parseColor("#A08554"));
            loadRewardedAd(); //ads stuff
        }

        MobileAds.a(this, new EmptyCallback());
        rewardedButton.setOnClickListener(new ButtonClickListener(this, 0));

        i_2 pendingPurchasesParams = new i_2();
        // a must be true before the check below, which otherwise throws; it is set just above, so
        // the check passes.
        pendingPurchasesParams.a = true;
        pendingPurchasesParams.b = false;
        BillingPurchaseListener purchaseListener = new BillingPurchaseListener(this);
        if (!pendingPurchasesParams.a) {
            throw new IllegalArgumentException("Pending purchases for one-time products must be supported.");
        }
        // The listener is bound at construction, and d is then called on the new client with a
        // ProPurchaseController.
        billingClient = new b_2(pendingPurchasesParams, this, purchaseListener);
        billingClient.d(new ProPurchaseController(this));
        subscribeButton.setOnClickListener(new ButtonClickListener(this, 1));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        b_2 client = this.billingClient;
        // Guarded because the field stays null if onCreate failed before assigning it.
        if (client != null) {
            client.a();
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {//the action bar's home button acts as the back button
            super.onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Same parameters as onCreate, but the listener here is NoOpPurchaseListener and d
        // receives an AesCipherHelper.
        i_2 pendingPurchasesParams = new i_2();
        pendingPurchasesParams.a = true;
        pendingPurchasesParams.b = false;
        NoOpPurchaseListener purchaseListener = new NoOpPurchaseListener();
        if (!pendingPurchasesParams.a) {
            throw new IllegalArgumentException("Pending purchases for one-time products must be supported.");
        }
        b_2 billingClient = new b_2(pendingPurchasesParams, this, purchaseListener);
        this.billingClient = billingClient;
        billingClient.d(new AesCipherHelper(this, billingClient, 2));

        // refresh the subscription purchases on every resume
        b_2 client = this.billingClient;
        // a_2(1) with x set to "subs" forms the query parameters, and the results go to a fresh
        // BillingPurchaseListener.
        a_2 queryParams = new a_2(1);
        queryParams.x = "subs";
        client.c(queryParams.a(), new BillingPurchaseListener(this));
    }

    public final void loadRewardedAd() {
        // Requests only while no ad is held, so repeated calls after one has loaded do nothing.
        if (rewardedAd == null) {
            e_2 requestBuilder = new e_2();
            ut.a(this, "ca-app-pub-0000000000000000/0000000000", new f_2(requestBuilder), new VideoAdListener(this));
        }
    }

    public final void acknowledgePurchase(Purchase purchase) {
        // acknowledge the purchase if it has not been acknowledged yet
        if (!purchase.c.optBoolean("acknowledged", true)) {
            b_2 client = this.billingClient;
            JSONObject purchaseJson = purchase.c;
            // The token is read from "token", falling back to "purchaseToken". optString returns
            // "" instead of null when both are missing, so that case reaches the empty-token
            // branch, not this check.
            String purchaseToken = purchaseJson.optString("token", purchaseJson.optString("purchaseToken"));
            if (purchaseToken == null) {
                throw new IllegalArgumentException("Purchase token must be set");
            }
            a_2 acknowledgeParams = new a_2(0);
            acknowledgeParams.x = purchaseToken;
            PurchaseCallback callback = new PurchaseCallback(this, 5, purchase);
            // Each failure branch reports its result both to client.j, with codes 2, 26, 27 or 25,
            // and to callback.b. Only when all checks pass is the request handed to client.i.
            if (!client.b()) {
                h_2 result = w_2.j;
                client.j(u_2.a(2, 3, result));
                callback.b(result);
            } else if (TextUtils.isEmpty(acknowledgeParams.x)) {
                s_2.e("BillingClient", "Please provide a valid purchase token.");
                h_2 result = w_2.g;
                client.j(u_2.a(26, 3, result));
                callback.b(result);
            } else if (!client.l) {
                h_2 result = w_2.b;
                client.j(u_2.a(27, 3, result));
                callback.b(result);
            } else if (client.i(new r_2(client, acknowledgeParams, callback, 3), 30000L, new k_2(client, callback, 18), client.e()) == null) {
                h_2 result = client.g();
                client.j(u_2.a(25, 3, result));
                callback.b(result);
            }
        }
    }

    /**
     * Holds the same value as Context.MODE_PRIVATE, which the activity inherits as a Context.
     */
    public static final int DEFAULT_MODE = MODE_PRIVATE;
}
