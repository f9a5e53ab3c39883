/*
 * Drives the shop's purchase side: it logs billing-connection results and reconnects on loss,
 * grants pro status when a rewarded ad pays out, and starts a purchase for the first product of a
 * list. The reward path writes an encrypted status and a start time to the "settings" preferences,
 * mirrors both into SettingsActivity's static fields and recreates the shop. launchBillingFlow
 * checks the product, builds launch parameters, tests the billing client's flags in turn, asks for
 * a buy intent with a five-second limit and opens ProxyBillingActivity with it. Each failure
 * leaves the labelled block early, and the price is logged either way.
 */
package app.navi;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import com.android.billingclient.api.ProxyBillingActivity;
import com.google.android.gms.internal.ads.c00;
import com.google.android.gms.internal.ads.ht;
import com.zenvovio.sendtonavigation.SettingsActivity;
import com.zenvovio.sendtonavigation.ShopActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class ProPurchaseController implements r2.c_2, f3.n_2 {

    /**
     * The activity whose preferences, billing client and intent the methods here use; each
     * replacement controller created on reconnect shares it.
     */
    public final ShopActivity shop;

    public ProPurchaseController(final ShopActivity shop) {
        this.shop = shop;
    }

    @Override
    public void a(final r2.h_2 billingResult) {
        // A code of 0 is only logged; any other code does nothing here.
        if (billingResult.b==0) {
            Log.d("vedd", "Connection Established SHOP");
        }
    }

    @Override
    public void b(final c00 rewardItem) {
        // Both delegate reads take rewardItem.x; when it is null the two forwarding calls are
        // skipped and the reward below is still granted.
        final ht amountDelegate = (ht) rewardItem.x;
        if (amountDelegate != null) {
            try {
                // lets the RemoteException handler compile against the shrunk interface
                if (false) {
                    throw (RemoteException) null;
                }
                // A RemoteException is only logged, so the status update below proceeds either
                // way.
                amountDelegate.e();
            } catch (RemoteException e) {
                q3.g_2.h("Could not forward getAmount to RewardItem", e);
            }
        }
        final ht typeDelegate = (ht) rewardItem.x;
        if (typeDelegate != null) {
            try {
                // lets the RemoteException handler compile against the shrunk interface
                if (false) {
                    throw (RemoteException) null;
                }
                typeDelegate.c();
            } catch (RemoteException e) {
                q3.g_2.h("Could not forward getType to RewardItem", e);
            }
        }
        // Update the user's status and expiration date
        final SharedPreferences settingsPrefs = shop.getSharedPreferences("settings", Context.MODE_PRIVATE);
        final SharedPreferences.Editor settingsPrefsEditor = settingsPrefs.edit();
        // The status is stored only in encrypted form and is read back through
        // NaviPrefs.getAppStatus a few lines down.
        settingsPrefsEditor.putString("appstatus", NaviPrefs.cipher.encrypt("proh"));
        // Seconds since the epoch: a getTime() of 12345678 ms stores 12345.
        final long timeNow = new Date().getTime()/1000;
        NaviPrefs.putLongPref(settingsPrefsEditor, "prohst", timeNow);
        // apply writes to disk in the background but updates the in-memory preferences at once, so
        // the reads on the next two lines already see the new values.
        settingsPrefsEditor.apply();
        SettingsActivity.appStatus = NaviPrefs.getAppStatus(settingsPrefs, "proh");
        SettingsActivity.appStatusExpiry = NaviPrefs.getLongPref(settingsPrefs, "prohst", timeNow);
        // Recreating the activity rebuilds its views from the updated static status fields.
        shop.recreate();
    }

    @Override
    public void c() {
        Log.d("vedd", "Connection NOT Established SHOP");
        // Try reconnecting again
        shop.billingClient.d(new ProPurchaseController(shop));
    }

    public void launchBillingFlow(final ArrayList productDetailsList) {
        // Launch billing
        final ShopActivity shop = this.shop;
        // Only the first entry of productDetailsList is bought; its list h must hold at least one
        // offer, or get(0) throws before anything is launched.
        final r2.m_2 productDetails = (r2.m_2) productDetailsList.get(0);
        ArrayList<r2.e_2> productDetailsParamsList = new ArrayList<>();
        m2.l_2 productDetailsParamsBuilder = new m2.l_2();
        productDetailsParamsBuilder.x = productDetails;
        // The token taken from a() is provisional and is replaced just below by the first offer's
        // token from h.
        if (productDetails.a() != null) {
            String offerToken = productDetails.a().a;
            if (offerToken != null) {
                productDetailsParamsBuilder.y = offerToken;
            }
        }
        String offerToken = ((r2.l_2) productDetails.h.get(0)).a;
        // An empty or null token aborts with IllegalArgumentException before any billing call.
        if (TextUtils.isEmpty(offerToken)) {
            throw new IllegalArgumentException("offerToken can not be empty");
        }
        productDetailsParamsBuilder.y = offerToken;
        final r2.m_2 builderDetails = (r2.m_2) productDetailsParamsBuilder.x;
        if (builderDetails == null) {
            throw new NullPointerException("ProductDetails is required for constructing ProductDetailsParams.");
        }
        if ((builderDetails.h != null) && (offerToken == null)) {
            throw new NullPointerException("offerToken is required for constructing ProductDetailsParams for subscriptions.");
        }
        productDetailsParamsList.add(new r2.e_2(productDetailsParamsBuilder));
        // paramsList holds exactly the one entry just added, so hasProducts is true and both
        // validation loops run over a single item.
        final ArrayList<r2.e_2> paramsList = new ArrayList<>(productDetailsParamsList);
        final boolean hasProducts = !paramsList.isEmpty();
        if (!hasProducts) {
            throw new IllegalArgumentException("Details of the products must be provided.");
        }
        // Every early exit uses break invoke, which skips the rest of the launch but still reaches
        // the price log after the block.
        invoke: {
            final r2.e_2 firstParams = paramsList.get(0);
            final int count = paramsList.size();
            // Items after the first must share its product type unless they are "play_pass_subs";
            // for example "inapp" then "subs" throws, while "inapp" then "play_pass_subs" passes.
            for (int i = 0; i < count; i++) {
                final r2.e_2 params = paramsList.get(i);
                if (params == null) {
                    throw new IllegalArgumentException("ProductDetailsParams cannot be null.");
                }
                if (i != 0) {
                    r2.m_2 details = params.a;
                    if (!details.d.equals(firstParams.a.d)) {
                        if (!details.d.equals("play_pass_subs")) {
                            throw new IllegalArgumentException("All products should have same ProductType.");
                        }
                    }
                }
            }
            final String packageNameFromSkuDetails = firstParams.a.b.optString("packageName");

            // Package names are compared only when neither the first nor the current item is
            // "play_pass_subs"; optString returns "" for a missing key, so two items both lacking
            // it still match.
            for (r2.e_2 params : paramsList) {
                if (!firstParams.a.d.equals("play_pass_subs")) {
                    if (!params.a.d.equals("play_pass_subs")) {
                        if (!packageNameFromSkuDetails.equals(params.a.b.optString("packageName"))) {
                            throw new IllegalArgumentException("All products must have the same package name.");
                        }
                    }
                }
            }
            r2.g_2 flowParams = new r2.g_2(0);
            // d is true whenever the first product's JSON carries a non-empty packageName, and
            // that alone counts as an extra parameter in the client check further down.
            flowParams.d = hasProducts && !paramsList.get(0).a.b.optString("packageName").isEmpty();
            flowParams.b = null;
            flowParams.c = null;
            boolean hasOldSkuInfo = !(TextUtils.isEmpty(null) && TextUtils.isEmpty(null));
            boolean hasExternalTransactionId = !TextUtils.isEmpty(null);
            if (hasOldSkuInfo && hasExternalTransactionId) {
                throw new IllegalArgumentException("Please provide Old SKU purchase information(token/id) or original external transaction id, not both.");
            }
            // The update record carries no old purchase token, no proration value and no original
            // transaction id, so the matching bundle keys below are left out.
            d0.d_2 subscriptionUpdate = new d0.d_2(0);
            subscriptionUpdate.c = null;
            subscriptionUpdate.b = 0;
            subscriptionUpdate.d = null;
            flowParams.f = subscriptionUpdate;
            flowParams.h = new ArrayList<>();
            flowParams.e = false;
            flowParams.g = com.google.android.gms.internal.play_billing.f_2.o(paramsList);

            r2.b_2 billingClient = shop.billingClient;
            // Without d or its y nothing is launched. This and each failure below follow one
            // pattern: u_2.a(code, 2, result) goes to j, the result usually also goes to f, and
            // the block is left; here the code is 12.
            if ((billingClient.d == null) || (billingClient.d.y == null)) {
                billingClient.j(r2.u_2.a(12, 2, r2.w_2.q));
                break invoke;
            }
            // When b() is false the result is w_2.j with code 2.
            if (!billingClient.b()) {
                final r2.h_2 result = r2.w_2.j;
                billingClient.j(r2.u_2.a(2, 2, result));
                billingClient.f(result);
                break invoke;
            }
            // Copies flowParams.h, which was set to an empty list above and gets no items here, so
            // the old-SKU path below is skipped and the bundle is built from productParamsList.
            ArrayList oldSkuList = new ArrayList<>();
            oldSkuList.addAll((ArrayList) flowParams.h);
            com.google.android.gms.internal.play_billing.f_2 productParamsList =
                    (com.google.android.gms.internal.play_billing.f_2) flowParams.g;
            Iterator oldSkuIterator = oldSkuList.iterator();
            d6.a_2.q(oldSkuIterator.hasNext() ? oldSkuIterator.next() : null);
            Iterator productIterator = productParamsList.iterator();
            // The first product supplies productId and productType for the request; an empty list
            // would leave firstProductParams null and make the next line throw
            // NullPointerException.
            final r2.e_2 firstProductParams = (r2.e_2) (productIterator.hasNext() ? productIterator.next() : null);
            final r2.m_2 firstDetails = firstProductParams.a;
            final String productId = firstDetails.c;
            final String productType = firstDetails.d;
            // Only the type "subs" is checked against flag i; without it the code is 9.
            if (productType.equals("subs") && !billingClient.i) {
                com.google.android.gms.internal.play_billing.s_2.e("BillingClient",
                        "Current client doesn't support subscriptions.");
                final r2.h_2 result = r2.w_2.l;
                billingClient.j(r2.u_2.a(9, 2, result));
                billingClient.f(result);
                break invoke;
            }
            final d0.d_2 update = (d0.d_2) flowParams.f;
            // Any extra parameter needs flag k. Here b, c and the update fields are empty and e is
            // false, so only a non-empty packageName, through d, can lead to code 18.
            if ((flowParams.b != null || flowParams.c != null || update.d != null || update.b != 0 || flowParams.d
                    || flowParams.e) && !billingClient.k) {
                com.google.android.gms.internal.play_billing.s_2.e("BillingClient",
                        "Current client doesn't support extra params for buy intent.");
                final r2.h_2 result = r2.w_2.f;
                billingClient.j(r2.u_2.a(18, 2, result));
                billingClient.f(result);
                break invoke;
            }
            // Several old items need flag o, else the code is 19.
            if (oldSkuList.size() > 1 && !billingClient.o) {
                com.google.android.gms.internal.play_billing.s_2.e("BillingClient",
                        "Current client doesn't support multi-item purchases.");
                final r2.h_2 result = r2.w_2.m;
                billingClient.j(r2.u_2.a(19, 2, result));
                billingClient.f(result);
                break invoke;
            }
            // A non-empty product list needs flag p, else the code is 20.
            if (!productParamsList.isEmpty() && !billingClient.p) {
                com.google.android.gms.internal.play_billing.s_2.e("BillingClient",
                        "Current client doesn't support purchases with ProductDetails.");
                final r2.h_2 result = r2.w_2.o;
                billingClient.j(r2.u_2.a(20, 2, result));
                billingClient.f(result);
                break invoke;
            }
            Future future;
            int failureCode;
            // Flag k selects the bundle-based task s_2 with failure code 78; without it an r_2
            // task is sent with only id and type and failure code 80.
            if (billingClient.k) {
                Bundle bundle = new Bundle();
                bundle.putString("playBillingLibraryVersion", billingClient.b);

                if (((d0.d_2) flowParams.f).b != 0) {
                    bundle.putInt("prorationMode", ((d0.d_2) flowParams.f).b);
                }
                // Empty account or profile ids leave their keys out of the bundle.
                if (!TextUtils.isEmpty(flowParams.a())) {
                    bundle.putString("accountId", flowParams.a());
                }
                if (!TextUtils.isEmpty(flowParams.c)) {
                    bundle.putString("obfuscatedProfileId", flowParams.c);
                }
                if (flowParams.e) {
                    bundle.putBoolean("isOfferPersonalizedByDeveloper", true);
                }
                if (!TextUtils.isEmpty(null)) {
                    bundle.putStringArrayList("skusToReplace", new ArrayList<>(Arrays.asList(new String[]{null})));
                }
                if (!TextUtils.isEmpty((String) ((d0.d_2) flowParams.f).c)) {
                    bundle.putString("oldSkuPurchaseToken", (String) ((d0.d_2) flowParams.f).c);
                }
                if (!TextUtils.isEmpty(null)) {
                    bundle.putString("oldSkuPurchaseId", null);
                }
                if (!TextUtils.isEmpty((String) ((d0.d_2) flowParams.f).d)) {
                    bundle.putString("originalExternalTransactionId", (String) ((d0.d_2) flowParams.f).d);
                }
                if (!TextUtils.isEmpty(null)) {
                    bundle.putString("paymentsPurchaseParams", null);
                }
                // Each pending-purchase key needs both a client flag and the matching field of t.
                if (billingClient.l && billingClient.t.a) {
                    bundle.putBoolean("enablePendingPurchases", true);
                }
                if (billingClient.q && billingClient.t.b) {
                    bundle.putBoolean("enablePendingPurchaseForSubscriptions", true);
                }
                if (billingClient.u) {
                    bundle.putBoolean("enableAlternativeBilling", true);
                }
                if (!oldSkuList.isEmpty()) {
                    ArrayList<String> skuDetailsTokens = new ArrayList<>();
                    new ArrayList<>();
                    new ArrayList<>();
                    new ArrayList<>();
                    new ArrayList<>();
                    Iterator it = oldSkuList.iterator();
                    if (it.hasNext()) {
                        d6.a_2.q(it.next());
                        throw null;
                    }
                    if (!skuDetailsTokens.isEmpty()) {
                        bundle.putStringArrayList("skuDetailsTokens", skuDetailsTokens);
                    }
                    if (oldSkuList.size() > 1) {
                        ArrayList<String> additionalSkus = new ArrayList<>(oldSkuList.size() - 1);
                        ArrayList<String> additionalSkuTypes = new ArrayList<>(oldSkuList.size() - 1);
                        if (1 < oldSkuList.size()) {
                            d6.a_2.q(oldSkuList.get(1));
                            throw null;
                        }
                        bundle.putStringArrayList("additionalSkus", additionalSkus);
                        bundle.putStringArrayList("additionalSkuTypes", additionalSkuTypes);
                    }
                } else {
                    final ArrayList<String> additionalSkus = new ArrayList<>(productParamsList.size() - 1);
                    final ArrayList<String> additionalSkuTypes = new ArrayList<>(productParamsList.size() - 1);
                    ArrayList<String> skuDetailsTokens = new ArrayList<>();
                    ArrayList<String> offerIdTokens = new ArrayList<>();
                    final ArrayList<String> skuSerializedDocIdList = new ArrayList<>();
                    // For each product, a non-empty f goes into skuDetailsTokens, b always goes
                    // into offerIdTokens, and a non-empty g goes into the doc id list. Every
                    // product after the first adds its id and type to the additional lists; with
                    // one product those stay empty and are not put.
                    for (int i = 0; i < productParamsList.size(); i++) {
                        final r2.e_2 params = (r2.e_2) productParamsList.get(i);
                        final r2.m_2 details = params.a;
                        if (!details.f.isEmpty()) {
                            skuDetailsTokens.add(details.f);
                        }
                        offerIdTokens.add(params.b);
                        if (!TextUtils.isEmpty(details.g)) {
                            skuSerializedDocIdList.add(details.g);
                        }
                        if (i > 0) {
                            additionalSkus.add(((r2.e_2) productParamsList.get(i)).a.c);
                            additionalSkuTypes.add(((r2.e_2) productParamsList.get(i)).a.d);
                        }
                    }
                    // This key is always present in this branch, so the next check exits with code
                    // 21 whenever flag m is false.
                    bundle.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", offerIdTokens);
                    if (!skuDetailsTokens.isEmpty()) {
                        bundle.putStringArrayList("skuDetailsTokens", skuDetailsTokens);
                    }
                    if (!skuSerializedDocIdList.isEmpty()) {
                        bundle.putStringArrayList("SKU_SERIALIZED_DOCID_LIST", skuSerializedDocIdList);
                    }
                    if (!additionalSkus.isEmpty()) {
                        bundle.putStringArrayList("additionalSkus", additionalSkus);
                        bundle.putStringArrayList("additionalSkuTypes", additionalSkuTypes);
                    }
                }
                if (bundle.containsKey("SKU_OFFER_ID_TOKEN_LIST") && !billingClient.m) {
                    final r2.h_2 result = r2.w_2.n;
                    billingClient.j(r2.u_2.a(21, 2, result));
                    billingClient.f(result);
                    break invoke;
                }
                // A set skuPackageName later lets flag n select API version 15.
                boolean hasSkuPackageName = false;
                if (!TextUtils.isEmpty(firstProductParams.a.b.optString("packageName"))) {
                    bundle.putString("skuPackageName", firstProductParams.a.b.optString("packageName"));
                    hasSkuPackageName = true;
                }

                if (!TextUtils.isEmpty(null)) {
                    bundle.putString("accountName", null);
                }
                // When the shop was opened with a non-empty "PROXY_PACKAGE" extra, that package
                // name and its installed versionName are added, and a missing package stores
                // "package not found" instead of failing.
                Intent activityIntent = shop.getIntent();
                if (activityIntent == null) {
                    com.google.android.gms.internal.play_billing.s_2.e("BillingClient", "Activity's intent is null.");
                } else if (!TextUtils.isEmpty(activityIntent.getStringExtra("PROXY_PACKAGE"))) {
                    final String proxyPackage = activityIntent.getStringExtra("PROXY_PACKAGE");
                    bundle.putString("proxyPackage", proxyPackage);
                    try {
                        bundle.putString("proxyPackageVersion", billingClient.e.getPackageManager().getPackageInfo(proxyPackage, 0).versionName);
                    } catch (PackageManager.NameNotFoundException e) {
                        bundle.putString("proxyPackageVersion", "package not found");
                    }
                }

                // First match wins: p with products gives 17, else n with a package name gives 15,
                // else l gives 9, otherwise 6. For example, p false, n true and a package name set
                // give 15.
                int apiVersion = 6;
                if (billingClient.p && !productParamsList.isEmpty()) {
                    apiVersion = 17;
                } else if (billingClient.n && hasSkuPackageName) {
                    apiVersion = 15;
                } else if (billingClient.l) {
                    apiVersion = 9;
                }
                // The task goes to billingClient.i together with 5000 ms and the client's c; a
                // null Future returned here is handled below as code 25.
                future = billingClient.i(new r2.s_2(billingClient, apiVersion, productId, productType, flowParams, bundle), 5000L, null, billingClient.c);
                failureCode = 78;
            } else {
                future = billingClient.i(new r2.r_2(billingClient, productId, productType, 2), 5000L, null, billingClient.c);
                failureCode = 80;
            }
            try {
                if (future == null) {
                    final r2.h_2 result = r2.w_2.j;
                    billingClient.j(r2.u_2.a(25, 2, result));
                    billingClient.f(result);
                    break invoke;
                }
                // Waits at most five seconds. A timeout or cancellation lands in the first catch
                // with code 4, and any other exception, including an interrupted or failed task,
                // lands in the second with code 5.
                Bundle responseBundle = (Bundle) future.get(5000L, TimeUnit.MILLISECONDS);
                int responseCode = com.google.android.gms.internal.play_billing.s_2.a("BillingClient", responseBundle);
                String debugMessage = com.google.android.gms.internal.play_billing.s_2.c("BillingClient", responseBundle);
                // A non-zero code is recorded as 23 when a response bundle exists, and as this
                // branch's failureCode, 78 or 80, when it is null.
                if (responseCode != 0) {
                    com.google.android.gms.internal.play_billing.s_2.e("BillingClient",
                            "Unable to buy item, Error response code: " + responseCode);
                    final r2.h_2 result = r2.w_2.a(debugMessage, responseCode);
                    billingClient.j(r2.u_2.a(responseBundle != null ? 23 : failureCode, 2, result));
                    billingClient.f(result);
                    break invoke;
                }
                // On success the PendingIntent stored under "BUY_INTENT" is passed on to
                // ProxyBillingActivity, started from the shop.
                final Intent intent = new Intent(shop, ProxyBillingActivity.class);
                intent.putExtra("BUY_INTENT", (PendingIntent)responseBundle.getParcelable("BUY_INTENT"));
                shop.startActivity(intent);
            } catch (TimeoutException | CancellationException e) {
                com.google.android.gms.internal.play_billing.s_2.f("BillingClient",
                        "Time out while launching billing flow. Try to reconnect", e);
                final r2.h_2 result = r2.w_2.k;
                billingClient.j(r2.u_2.a(4, 2, result));
                billingClient.f(result);
                break invoke;
            } catch (Exception e) {
                com.google.android.gms.internal.play_billing.s_2.f("BillingClient",
                        "Exception while launching billing flow. Try to reconnect", e);
                final r2.h_2 result = r2.w_2.j;
                billingClient.j(r2.u_2.a(5, 2, result));
                billingClient.f(result);
                break invoke;
            }
            final r2.h_2 okResult = r2.w_2.a;
        }
        // Reached after every exit from the block, failures included, so the price is logged even
        // when nothing was launched; it reads the first pricing entry of the first offer and
        // throws if either list is empty.
        Log.d("vedd", "Product Price: "+((r2.k_2) ((r2.l_2) ((r2.m_2) productDetailsList.get(0)).h.get(0)).b.a.get(0)).a);
    }
}
