/*
 * Bundles many unrelated callbacks behind one object whose target field holds the collaborator
 * that each callback works on. Most methods cast target to the type they expect, so an instance
 * should only receive calls that match the object it was built with; any other call fails with
 * ClassCastException. The kind field is read only by onOptionsItemClick and onMenuChanged, where
 * it picks a branch, and the constructors set it alongside a matching target. The callbacks cover
 * menus, drawer and action bar handling, window insets, overlay events, WebView messaging,
 * scheduler configuration, app set ID task results, latch release and billing results.
 */
package app.callbacks;

import android.app.ActionBar;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.work.impl.WorkDatabase;

import com.android.billingclient.api.ProxyBillingActivityV2;
import com.google.android.gms.internal.ads.c00;
import com.google.android.gms.internal.ads.cs0;
import com.google.android.gms.internal.ads.hi;
import com.google.android.gms.internal.ads.hw0;
import com.google.android.gms.internal.ads.ip0;
import com.google.android.gms.internal.ads.ku0;
import com.google.android.gms.internal.ads.li;
import com.google.android.gms.internal.ads.mu0;
import com.google.android.gms.internal.ads.px0;
import com.google.android.gms.internal.ads.qu0;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.zenvovio.sendtonavigation.AboutActivity;
import com.zenvovio.sendtonavigation.FavorActivity;
import com.zenvovio.sendtonavigation.MainActivity;
import com.zenvovio.sendtonavigation.NaviActivity;
import com.zenvovio.sendtonavigation.R;
import com.zenvovio.sendtonavigation.SettingsActivity;
import com.zenvovio.sendtonavigation.ShopActivity;

import accessibility.NodeInfo;
import accessibility.NodeProviderApi26;
import accessibility.NodeProviderLegacy;
import accessibility.ViewCommand;

import adsconfig.FlagRegistry;

import apierror.ApiFailure;

import app.navi.FavorAdapter;
import app.navi.FavorDialogClickListener;
import app.navi.FavorRenameListener;
import app.navi.NaviMenuClickListener;
import app.navi.NaviMenuHost;
import app.navi.ResponseCallback;

import appset.AppSetIdClient;

import boundary.BoundaryCasts;

import client.ConnectionFailureHandler;

import clock.Clock;

import config.ConfigBuilder;

import connection.ConnectionFailedListener;

import coordinator.ChildLayoutParams;

import dialog.DialogParams;

import drawable.ArrowDrawable;

import fab.SizeSpec;

import fontfile.FontFileEntry;

import fontstyle.StyleReader;

import gesture.GestureHandler;

import inject.ValueProvider;

import insets.InsetsListener;
import insets.WindowInsetsImpl;
import insets.WindowInsetsInfo;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationHandler;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.CountDownLatch;

import menu.MenuItemCallback;
import menu.MenuModel;
import menu.MenuPresenterCallback;
import menu.SubMenuModel;

import navigation.ItemSelectedListener;

import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface;
import org.chromium.support_lib_boundary.StaticsBoundaryInterface;
import org.chromium.support_lib_boundary.WebMessageBoundaryInterface;
import org.chromium.support_lib_boundary.WebMessageListenerBoundaryInterface;
import org.chromium.support_lib_boundary.WebMessagePayloadBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface;
import org.json.JSONException;
import org.json.JSONObject;

import overlay.OverlayCallbackState;

import priority.Priority;

import provider.Source;

import reporting.ReportingClient;

import result.ConnectionOutcome;

import scheduling.SchedulerConfig;
import scheduling.SchedulerFlag;

import taskutil.TaskFactory;

import tasks.CancelListener;
import tasks.FailureListener;
import tasks.SuccessListener;
import tasks.TaskContinuation;
import tasks.TaskState;

import textview.TextViewHelper;

import webmessage.WebMessageData;

import webview.FeatureFlags;
import webview.PeerFactory;
import webview.ProviderFactory;
import webview.ReplyProxy;

import widget.ActionMenuHost;
import widget.PopupItemClickListener;
import widget.PopupMenuHost;

/**
 * Multi-purpose callback: which behaviour applies depends on {@code kind} and the wrapped {@code target}.
 */
public class DelegatingHandler implements DrawerToggleDelegate, MenuItemCallback, MenuPresenterCallback,
        InsetsListener, StyleReader, ViewCommand,
        WebMessageListenerBoundaryInterface, ProviderFactory, androidx.activity.result.b_2, ValueProvider,
        hw0, ConnectionFailedListener, TaskContinuation, SuccessListener, FailureListener, CancelListener, SizeSpec {

    /**
     * Only onOptionsItemClick and onMenuChanged read this field. Every other method ignores it and
     * relies only on the type stored in target. The constructors here set 7, 10, 14, 21 or the
     * caller's value.
     */
    public int kind; //  selects which behaviour this instance provides
    /**
     * The collaborator that each callback casts and acts on. It is null only when the int
     * constructor receives 27.
     */
    public Object target;

    /**
     * General form: the caller picks both the kind and a target whose type fits the callbacks this
     * instance will serve.
     */
    public DelegatingHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Latch form: kind 21 with a CountDownLatch of count one. The first call to release,
     * releaseWithResult or onTaskFailed frees any waiting thread, and later calls change nothing.
     */
    public DelegatingHandler() {
        this.kind = 21;
        this.target = new CountDownLatch(1);
    }

    /**
     * A null view is rejected with NullPointerException before any helper is built around it.
     */
    public DelegatingHandler(TextView textView) {
        this.kind = 10;
        if (textView == null) {
            throw new NullPointerException("textView cannot be null");
        } else {
            this.target = new TextViewHelper(textView);
        }
    }

    public DelegatingHandler(WorkDatabase workDatabase) {
        this.kind = 14;
        this.target = workDatabase;
    }

    public DelegatingHandler(Context context, GestureHandler gestureListener, int isExternal) {
        this(context, gestureListener);
    }

    /**
     * The GestureDetector is built with a null Handler, so it uses the looper of the thread that
     * constructs it.
     */
    public DelegatingHandler(Context context, GestureHandler gestureListener) {
        this.kind = 7;
        this.target = new GestureDetector(context, gestureListener, null);
    }

    /**
     * Any kind other than 27 gets a node provider that refers back to this object. The API 26
     * variant is used from Android 8.0 on, and the legacy one below that.
     */
    public DelegatingHandler(int kind) {
        this.kind = kind;
        if(kind != 27) {
            if (Build.VERSION.SDK_INT >= 26) {
                this.target = new NodeProviderApi26(this);
            } else {
                this.target = new NodeProviderLegacy(this);
            }
        } else {
            this.target = null;
        }
    }


    /**
     * The event may first record its id, and its code is then mapped to a named emit on the
     * OverlayCallbackState in target. Codes that match no case emit nothing and leave the state
     * unchanged.
     */
    public final void A(px0 event) {
        OverlayCallbackState lmdOverlayStatusCallback = (OverlayCallbackState)this.target;

        String str = event.b;
        if (!android.text.TextUtils.isEmpty(str)) {
            hi flagKey = li.Ba;
            FlagRegistry registry = FlagRegistry.instance;
            // The id is stored only when it is non-empty and the flag li.Ba reads false. With the
            // flag true, the earlier currentId is kept.
            if (!((Boolean) registry.flags.read(flagKey)).booleanValue()) {
                lmdOverlayStatusCallback.currentId = str;
            }
        }

        int errorCode = event.a;
        switch (errorCode) {
            case 8152:
                lmdOverlayStatusCallback.emit("onLMDOverlayOpened", new java.util.HashMap());
                break;
            case 8160:
            case 8161:
            case 8162:
                // Three codes share one failure emit and differ only in the payload. Code 8161,
                // for example, emits the map {"error": "8161"}, while the other emits send an
                // empty map.
                HashMap hashMap = new HashMap();
                hashMap.put("error", String.valueOf(errorCode));
                lmdOverlayStatusCallback.emit("onLMDOverlayFailedToOpen", hashMap);
                break;
            case 8153:
                lmdOverlayStatusCallback.emit("onLMDOverlayClicked", new java.util.HashMap());
                break;
            case 8155:
                lmdOverlayStatusCallback.emit("onLMDOverlayClose", new java.util.HashMap());
                break;
            case 8157:
                //  reset the overlay state
                lmdOverlayStatusCallback.currentId = null;
                // This branch emits nothing. It clears the id, the data and the active flag
                // together, so the next event starts from a blank state.
                lmdOverlayStatusCallback.currentData = null;
                lmdOverlayStatusCallback.active = false;
                break;
        }
    }

    /**
     * When a sub-menu closes, its whole root menu is closed with false first. After that, the
     * host's presenter callback, if one is set, gets the original menu and flag.
     */
    @Override
    public final void onMenuClosed(MenuModel menu, boolean allMenusAreClosing) {
        if (menu instanceof SubMenuModel) {
            ((SubMenuModel) menu).getRootMenu().close(false);
        }
        ActionMenuHost host = (ActionMenuHost)this.target;
        MenuPresenterCallback callbackAboutMenuClosed = host.presenterCallback;
        if (callbackAboutMenuClosed != null) {
            callbackAboutMenuClosed.onMenuClosed(menu, allMenusAreClosing);
        }
    }

    @Override
    public final boolean onSubMenuSelected(MenuModel menu) {
        ActionMenuHost host = (ActionMenuHost)this.target;
        // For the host's own top-level menu this returns false with no side effects. Any other
        // menu must be a SubMenuModel, or the cast below throws ClassCastException.
        if (menu == host.menu) return false;
        // The id of the item that opened the sub-menu is stored before the callback check. It is
        // recorded even when no callback is set and the method returns false.
        host.openSubMenuId = ((SubMenuModel) menu).item.id;
        MenuPresenterCallback callbackForMenuSelected = host.presenterCallback;
        return callbackForMenuSelected != null && callbackForMenuSelected.onSubMenuSelected(menu);
    }


    /**
     * The latency is the wall-clock gap in milliseconds from startTime to now. A start of 1000
     * read at 1250 logs 250 for the code point.
     */
    @Override
    public final void recordTiming(int codePoint, long startTime) {
        ((ReportingClient) this.target).logger.logLatency(codePoint, System.currentTimeMillis() - startTime);
    }

    /**
     * Uses the same elapsed-time rule as recordTiming, passes null for the two middle logger
     * arguments and passes the prompt through.
     */
    @Override
    public final void recordEvent(int codePoint, long startTime, String prompt) {
        ((ReportingClient) this.target).logger.logEvent(codePoint, System.currentTimeMillis() - startTime, null, null, prompt);
    }

    @Override
    public final int getWidth() {
        ExtendedFloatingActionButton button = (ExtendedFloatingActionButton) this.target;
        // Subtracts the collapsed padding twice and adds the fields V and W. A measured width of
        // 240 with collapsed padding 16, V 12 and W 20 gives 240 - 32 + 32 = 240.
        return button.getMeasuredWidth() - button.getCollapsedPadding() * 2 + button.V + button.W;
    }

    @Override
    public final int getHeight() {
        return ((ExtendedFloatingActionButton) this.target).getMeasuredHeight();
    }

    /**
     * Always returns fresh wrap-content parameters on both axes, whatever the button's state.
     */
    @Override
    public final ViewGroup.LayoutParams getLayoutParams() {
        return new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Start and end padding come straight from V and W, the same fields that getWidth adds back.
     */
    @Override
    public final int getPaddingStart() {
        return ((ExtendedFloatingActionButton) this.target).V;
    }

    @Override
    public final int getPaddingEnd() {
        return ((ExtendedFloatingActionButton) this.target).W;
    }


    @Override
    public final WindowInsetsInfo onApplyWindowInsets(View view, WindowInsetsInfo insets) {
        CoordinatorLayout coordinatorLayout = (CoordinatorLayout)this.target;
        // When the new insets equal those already stored in J, nothing changes and no relayout is
        // requested, so repeated dispatches of the same insets cost nothing.
        if (!Objects.equals(coordinatorLayout.J, insets)) {
            coordinatorLayout.J = insets;
            boolean hasTopInset = insets.getTopInset() > 0;
            coordinatorLayout.K = hasTopInset;
            // The layout must draw when it has a top inset or a background, and is otherwise
            // marked will-not-draw. A top inset of 0 with no background gives
            // setWillNotDraw(true).
            coordinatorLayout.setWillNotDraw(hasTopInset || coordinatorLayout.getBackground() != null
                    ? false : true);
            final WindowInsetsImpl insetsImpl = insets.impl;
            if (!insetsImpl.isConsumed()) {
                // The child scan only reads state. It ends early at a child that fits system
                // windows and has a behavior once the insets are consumed.
                int childCount = coordinatorLayout.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    final View child = coordinatorLayout.getChildAt(i);
                    if (child.getFitsSystemWindows() && ((ChildLayoutParams) child.getLayoutParams()).behavior != null
                            && insetsImpl.isConsumed()) {
                        break;  //   stop once the insets are consumed
                    }
                }
            }
            // A layout pass is requested after every change of insets, whether or not they were
            // consumed.
            coordinatorLayout.requestLayout();
        }
        return insets;
    }

    @Override
    public final boolean perform(View view) {
        DrawerLayout drawerLayout = (DrawerLayout) this.target;
        // Returns true only when the static check o passes for the view and j of the view is not
        // 2, after calling c with the view and true. Otherwise the drawer is not touched.
        if (DrawerLayout.o(view) && drawerLayout.j(view) != 2) {
            drawerLayout.c(view, true);
            return true;
        }
        return false;
    }


    /**
     * Always returns null, for any position.
     */
    public NodeInfo getSelectorForPosition(int position) { return null; }

    /**
     * Always returns null, for any position.
     */
    public NodeInfo getIndicatorForPosition(int position) { return null; }

    /**
     * Always returns false, whatever result code, state or bundle arrives.
     */
    public boolean onRequestResult(int expectedResult, int stateValue, Bundle handshakeBundle) {
        return false;
    }


    /**
     * Builds a SchedulerConfig from the Clock that the Source in target yields, plus one config
     * for each of three priorities. All three use maxAllowedDelay 86400000 ms, which is one day.
     * The deltas are 30000 ms for DEFAULT, 1000 ms for HIGHEST and 86400000 ms for VERY_LOW.
     */
    @Override
    public final Object get() {
        Clock injection = (Clock)((Source)this.target).get();
        HashMap hashMap = new HashMap();
        Priority defaultPriority = Priority.DEFAULT;
        ConfigBuilder defaultConfig = new ConfigBuilder(17);
        Set<SchedulerFlag> emptyFlags = Collections.emptySet();
        if (emptyFlags == null) {
            throw new NullPointerException("Null flags");
        }
        defaultConfig.flags = emptyFlags;
        defaultConfig.delta = 30000L;
        defaultConfig.maxAllowedDelay = 86400000L;
        // Each builder is built into its config as soon as it is filled, so no builder state is
        // shared between priorities.
        hashMap.put(defaultPriority, defaultConfig.build());
        Priority highestPriority = Priority.HIGHEST;
        ConfigBuilder highestConfig = new ConfigBuilder(17);
        Set<SchedulerFlag> emptyFlags2 = Collections.emptySet();
        if (emptyFlags2 == null) {
            throw new NullPointerException("Null flags");
        }
        highestConfig.flags = emptyFlags2;
        highestConfig.delta = 1000L;
        highestConfig.maxAllowedDelay = 86400000L;
        hashMap.put(highestPriority, highestConfig.build());
        Priority veryLowPriority = Priority.VERY_LOW;
        ConfigBuilder veryLowConfig = new ConfigBuilder(17);
        Set<SchedulerFlag> emptyFlags3 = Collections.emptySet();
        if (emptyFlags3 == null) {
            throw new NullPointerException("Null flags");
        }
        veryLowConfig.flags = emptyFlags3;
        veryLowConfig.delta = 86400000L;
        veryLowConfig.maxAllowedDelay = 86400000L;
        // Only VERY_LOW carries a flag. Its empty set is replaced with an unmodifiable one-element
        // set that holds DEVICE_IDLE.
        SchedulerFlag[] flags = {SchedulerFlag.DEVICE_IDLE};
        Set unmodifiableSet = Collections.unmodifiableSet(new HashSet(Arrays.asList(flags)));
        if (unmodifiableSet == null) {
            throw new NullPointerException("Null flags");
        }

        veryLowConfig.flags = unmodifiableSet;
        hashMap.put(veryLowPriority, veryLowConfig.build());
        // The clock is checked only after all three configs are built, so a null clock throws
        // NullPointerException at this point.
        if (injection == null) {
            throw new NullPointerException("missing required property: clock");
        }
        // Three keys are put, so this check passes only if Priority declares at most three
        // constants. Adding a fourth constant without a config here makes every call throw
        // IllegalStateException.
        if (hashMap.keySet().size() < Priority.values().length) {
            throw new IllegalStateException("Not all priorities have been configured");
        }
        return new SchedulerConfig(injection, hashMap);
    }


    /**
     * Turns a raw WebView message into WebMessageData and then handles it as a JSON session
     * command for the c00 receiver in target.
     */
    @Override
    public final void onPostMessage(WebView webView, InvocationHandler messageBoundaryInterface, Uri sourceOrigin, boolean isMainFrame, InvocationHandler jsReplyProxyBoundaryInterface) {
        WebMessageBoundaryInterface borderWebMessage = (WebMessageBoundaryInterface) BoundaryCasts.castTo(WebMessageBoundaryInterface.class, messageBoundaryInterface);
        InvocationHandler[] ports = borderWebMessage.getPorts();
        // Each boundary port is wrapped in a MessagePortHandle in the same order. A message
        // without ports yields an empty array.
        MessagePortHandle[] ports2 = new MessagePortHandle[ports.length];
        for (int i = 0; i < ports.length; i++) {
            ports2[i] = new MessagePortHandle(ports[i]);
        }
        WebMessageData stwm = null;
        // With payload support, type 0 is read as a string and type 1 as an array buffer. Any
        // other type leaves stwm null, and the message is dropped. Without payload support, the
        // string from getData is used.
        if (FeatureFlags.messagePayload.isSupportedByWebView()) {
            WebMessagePayloadBoundaryInterface payloadBoundaryInterface = (WebMessagePayloadBoundaryInterface) BoundaryCasts.castTo(WebMessagePayloadBoundaryInterface.class, borderWebMessage.getMessagePayload());
            int payloadType = payloadBoundaryInterface.getType();
            if (payloadType != 0) {
                if (payloadType == 1) {
                    //  arrayBuffer
                    stwm = new WebMessageData(payloadBoundaryInterface.getAsArrayBuffer(), ports2);
                }
            } else {
                //  string
                stwm = new WebMessageData(payloadBoundaryInterface.getAsString(), ports2);
            }

        } else {
            stwm = new WebMessageData(borderWebMessage.getData(), ports2);
        }
        if (stwm != null) {
            JsReplyProxyBoundaryInterface jsReplyProxyBoundaryInterface1 = (JsReplyProxyBoundaryInterface) BoundaryCasts.castTo(JsReplyProxyBoundaryInterface.class, jsReplyProxyBoundaryInterface);
            ReplyProxy proxyAdapter = (ReplyProxy)jsReplyProxyBoundaryInterface1.getOrCreatePeer(new PeerFactory(0, jsReplyProxyBoundaryInterface1));
            c00 iReceiver = (c00)this.target;

            // Only string data goes on. An array-buffer payload reaching this point throws
            // IllegalStateException.
            if (stwm.type != 0) {
                int i3 = stwm.type;
                throw new IllegalStateException("Wrong data accessor type detected. " + (i3 != 0 ? i3 != 1 ? "Unknown" : "ArrayBuffer" : "String") + " expected, but got String");
            }

            Object data = stwm.data;
            try {
                // The JSON needs a "method" string and a "data" object that holds an "adSessionId"
                // string. If any of these is missing, or the text is not JSON, the JSONException
                // goes to cs0.Y and the message is ignored.
                JSONObject jsonObject = new JSONObject((String)data);
                String messageName = jsonObject.getString("method");
                String adSessionId = jsonObject.getJSONObject("data").getString("adSessionId");

                // startSession passes the receiver's x field and the session id to qu0.a, and the
                // method then returns.
                if (messageName.equals("startSession")) {
                    qu0.a((qu0)iReceiver.x, adSessionId);
                    return;
                }
                if (messageName.equals("finishSession")) {
                    qu0 jsSessionService = (qu0)iReceiver.x;
                    mu0 iSessionService = (mu0)jsSessionService.c.get(adSessionId);
                    // finishSession calls a() on the entry stored under the id in map c and then
                    // removes it. An unknown or already finished id does nothing, so a duplicate
                    // finish has no effect.
                    if (iSessionService != null) {
                        iSessionService.a();
                        jsSessionService.c.remove(adSessionId);
                    }
                    return;
                }
                // Any other method name reaches this read and returns without changing state.
                ku0.a.booleanValue();
            } catch (JSONException e2) {
                cs0.Y("Error parsing JS message in JavaScriptSessionService.", e2);
                return;
            }
        }
    }

    /**
     * Returns a fixed list of the two features this listener handles.
     */
    @Override
    public String[] getSupportedFeatures() {
        return new String[] {"WEB_MESSAGE_LISTENER", "WEB_MESSAGE_ARRAY_BUFFER"};
    }

    @Override
    public final boolean onOptionsItemClick(MenuModel menu, MenuItem item) {
        // Kind 1 handles nothing and returns false, and kind 3 handles popup menus. Every other
        // value, 0 included, handles the navigation drawer. A true result means the click was
        // consumed.
        switch (kind) {
            //  navigation drawer menu
            default:
                // Without a listener on the NavigationView the click is not consumed. A listener
                // that is present is taken to be the MainActivity.
                ItemSelectedListener listener = ((NavigationView) this.target).F;
                if (listener != null) {
                    MainActivity activity = (MainActivity)listener;
                    // d() on the drawer runs before the chosen screen starts, and it runs for
                    // every item, unknown ones included.
                    activity.drawerLayout.d();
                    switch (item.getItemId()) {
                        case R.id.menu_nav_drawer_about:
                            activity.startActivity(new Intent(activity, AboutActivity.class));
                            break;
                        case R.id.menu_nav_drawer_favorites:
                            activity.startActivity(new Intent(activity, FavorActivity.class));
                            break;
                        case R.id.menu_nav_drawer_settings:
                            activity.startActivity(new Intent(activity, SettingsActivity.class));
                            break;
                        case R.id.menu_nav_drawer_shop:
                            activity.startActivity(new Intent(activity, ShopActivity.class));
                            break;
                        default:
                            break;
                    }
                    // Returns true even for ids that match no case, so unknown items are still
                    // consumed.
                    return true;
                }
                return false;

            case 1:
                return false;

            //  popup menus of the favorites list and of the navigation screen
            case 3:
                PopupMenuHost pointer1 = (PopupMenuHost)this.target;
                PopupItemClickListener callbackForContextItemSelected = pointer1.itemClickListener;
                // Without an item click listener on the popup host the click is not consumed. When
                // one is set it must be a ResponseCallback, and the type of its owner depends on
                // its kind.
                if (callbackForContextItemSelected != null) {
                    ResponseCallback responseCallback = (ResponseCallback) callbackForContextItemSelected;
                    Object listenerHolder = responseCallback.owner;
                    // ResponseCallback kind 2 means the favorites list, whose owner is a
                    // NaviMenuClickListener that holds an adapter and a row index. Any other kind
                    // means the navigation screen, whose owner is a NaviMenuHost.
                    switch (responseCallback.kind) {
                        case 2: //  favorites list menu
                            switch (item.getItemId()) {
                                case R.id.menu_favor_copy_coordinate:    //  copy coordinates per settings
                                    try {
                                        String coordinates;
                                        // The format follows the global setting: 1 gives DMS, 2
                                        // gives UTM, 3 gives MGRS, and 0 or any other value gives
                                        // latitude/longitude. With setting 2, for example, the
                                        // entry's UTM text is copied.
                                        switch (SettingsActivity.coordinateType) {
                                            case 1:
                                                coordinates = ((FavorAdapter) ((NaviMenuClickListener)listenerHolder).owner)
                                                    .favors.get(((NaviMenuClickListener)listenerHolder).index).getCoordinateDms();
                                                break;
                                            case 2:
                                                coordinates = ((FavorAdapter) ((NaviMenuClickListener)listenerHolder).owner)
                                                    .favors.get(((NaviMenuClickListener)listenerHolder).index).getCoordinateUtm();
                                                break;
                                            case 3:
                                                coordinates = ((FavorAdapter) ((NaviMenuClickListener)listenerHolder).owner)
                                                    .favors.get(((NaviMenuClickListener)listenerHolder).index).getCoordinateMgrs();
                                                break;
                                            case 0:
                                            default:
                                                coordinates = ((FavorAdapter) ((NaviMenuClickListener)listenerHolder).owner)
                                                    .favors.get(((NaviMenuClickListener)listenerHolder).index).getCoordinateLatLon();
                                                break;
                                        }
                                        ClipboardManager clipboard = (ClipboardManager)
                                            ((FavorAdapter) ((NaviMenuClickListener)listenerHolder)
                                                .owner).context.getSystemService(
                                                        Context.CLIPBOARD_SERVICE);
                                        ClipData clip = ClipData.newPlainText(null, coordinates);
                                        // When there is no clipboard service the method returns
                                        // false, so the click is not consumed and no toast
                                        // appears.
                                        if (clipboard == null) {
                                            return false;
                                        }
                                        clipboard.setPrimaryClip(clip);
                                        Toast.makeText(((FavorAdapter) ((NaviMenuClickListener)listenerHolder)
                                            .owner).context, coordinates + "\n"
                                            + ((FavorAdapter) ((NaviMenuClickListener)listenerHolder)
                                            .owner).context.getResources().getString(R.string.copied_to_clipboard),
                                                Toast.LENGTH_LONG).show();
                                    } catch(Resources.NotFoundException nfe) {
                                        nfe.printStackTrace();
                                    }
                                    // A missing string resource only prints a stack trace. The
                                    // clipboard is already set by then, and the click still counts
                                    // as handled.
                                    return true;
                                case R.id.menu_favor_delete: {   //  delete favor
                                    NaviMenuClickListener subListener = (NaviMenuClickListener)listenerHolder;
                                    String thisPoiName = ((FavorAdapter) subListener.owner)
                                            .favors.get(subListener.index).getPoiName();
                                    FavorAdapter owner = (FavorAdapter) subListener.owner;
                                    // Nothing is deleted here. Removal waits for the positive
                                    // button's FavorDialogClickListener, which gets kind 2, the
                                    // response callback and the entry name.
                                    ip0 deleteFavorDialog = new ip0(owner.context);
                                    deleteFavorDialog.u(owner.context.getResources().getText(R.string.delete_are_you_sure));
                                    deleteFavorDialog.r(thisPoiName);
                                    String deleteBtnTxt = owner.context.getResources().getString(R.string.DELETE);
                                    FavorDialogClickListener favorDialogClickListener = new FavorDialogClickListener(2, responseCallback, thisPoiName);
                                    // The positive button text and listener are written straight
                                    // into the DialogParams held in the builder's y field.
                                    DialogParams deleteFavorDialogController = (DialogParams) deleteFavorDialog.y;
                                    deleteFavorDialogController.positiveText = deleteBtnTxt;
                                    deleteFavorDialogController.positiveListener = favorDialogClickListener;

                                    deleteFavorDialog.s(android.R.string.cancel, null);
                                    deleteFavorDialog.x();
                                    return true;
                                }
                                case R.id.menu_favor_rename: {   //  rename favor
                                    NaviMenuClickListener subListener2 = (NaviMenuClickListener)listenerHolder;
                                    FavorAdapter owner2 = (FavorAdapter) subListener2.owner;
                                    int thisIndex = subListener2.index;

                                    // All fields are read before the dialog opens, so the rename
                                    // listener gets these values even if the list changes while
                                    // the dialog is shown.
                                    final String id = owner2.favors.get(thisIndex).getId();
                                    final String name = owner2.favors.get(thisIndex).getPoiName();
                                    final String latlon = owner2.favors.get(thisIndex).getCoordinateLatLon();
                                    final String dms = owner2.favors.get(thisIndex).getCoordinateDms();
                                    final String utm = owner2.favors.get(thisIndex).getCoordinateUtm();
                                    final String mgrs = owner2.favors.get(thisIndex).getCoordinateMgrs();
                                    final String address = owner2.favors.get(thisIndex).getAddressName();

                                    ip0 renameFavorDialog = new ip0(owner2.context);
                                    // The edit field sits in a new LinearLayout with the
                                    // dialog_margin20 dimension on all four sides.
                                    final EditText editText = new EditText(owner2.context);
                                    ViewGroup mainDialogLayout = new LinearLayout(owner2.context);
                                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                            ViewGroup.LayoutParams.MATCH_PARENT,
                                            ViewGroup.LayoutParams.WRAP_CONTENT);
                                    params.leftMargin = owner2.context.getResources().getDimensionPixelSize(R.dimen.dialog_margin20);
                                    params.rightMargin = owner2.context.getResources().getDimensionPixelSize(R.dimen.dialog_margin20);
                                    params.topMargin = owner2.context.getResources().getDimensionPixelSize(R.dimen.dialog_margin20);
                                    params.bottomMargin = owner2.context.getResources().getDimensionPixelSize(R.dimen.dialog_margin20);
                                    editText.setHighlightColor(owner2.context.getResources().getColor(R.color.colorPrimary));
                                    // Input is capped at 150 characters, so longer pasted text is
                                    // cut to 150.
                                    editText.setFilters(new InputFilter[] {new InputFilter.LengthFilter(150)});
                                    editText.setLayoutParams(params);
                                    mainDialogLayout.addView(editText);
                                    renameFavorDialog.w(mainDialogLayout);
                                    renameFavorDialog.u(owner2.context.getResources().getText(R.string.rename));
                                    renameFavorDialog.r(name);
                                    // The field starts with the current name, and the cursor is
                                    // placed after its last character. For an eight-letter name
                                    // the selection is at 8.
                                    editText.setText(name);
                                    editText.setSelection(editText.getText().length());
                                    // The OK listener gets the field itself, not its text, so it
                                    // reads whatever is typed when the button is pressed. The
                                    // other entry fields and the old name go along unchanged.
                                    renameFavorDialog.t(android.R.string.ok,
                                            new FavorRenameListener(responseCallback, editText, id, latlon, dms, utm, mgrs, address, name));
                                    renameFavorDialog.s(android.R.string.cancel, null);
                                    renameFavorDialog.x();
                                    return true;
                                }
                                case R.id.menu_favor_share:
                                    String decodedPoiName, encodedPoiName;
                                    String coordinates;
                                    try {
                                        // Uses the same setting rule as the copy item: 1 gives
                                        // DMS, 2 gives UTM, 3 gives MGRS, and anything else gives
                                        // latitude/longitude.
                                        switch (SettingsActivity.coordinateType) {
                                            case 1:
                                                coordinates = ((FavorAdapter) ((NaviMenuClickListener) listenerHolder)
                                                        .owner).favors.get(((NaviMenuClickListener) listenerHolder).index).getCoordinateDms();
                                                break;
                                            case 2:
                                                coordinates = ((FavorAdapter) ((NaviMenuClickListener) listenerHolder)
                                                        .owner).favors.get(((NaviMenuClickListener) listenerHolder).index).getCoordinateUtm();
                                                break;
                                            case 3:
                                                coordinates = ((FavorAdapter) ((NaviMenuClickListener) listenerHolder)
                                                        .owner).favors.get(((NaviMenuClickListener) listenerHolder).index).getCoordinateMgrs();
                                                break;
                                            case 0:
                                            default:
                                                coordinates = ((FavorAdapter) ((NaviMenuClickListener) listenerHolder)
                                                        .owner).favors.get(((NaviMenuClickListener) listenerHolder).index).getCoordinateLatLon();
                                                break;
                                        }
                                        // Just after this, the adapter's shared sortKey is
                                        // overwritten with this entry's latitude/longitude, and
                                        // the link's q parameter reads it back. The link therefore
                                        // always carries latitude/longitude, whatever format the
                                        // text shows.
                                        String poiName = ((FavorAdapter) ((NaviMenuClickListener) listenerHolder)
                                                .owner).favors.get(((NaviMenuClickListener) listenerHolder).index).getPoiName();
                                        ((FavorAdapter) ((NaviMenuClickListener) listenerHolder)
                                                .owner).sortKey = ((FavorAdapter) ((NaviMenuClickListener) listenerHolder)
                                                .owner).favors.get(((NaviMenuClickListener) listenerHolder)
                                                        .index).getCoordinateLatLon();
                                        String addressName = ((FavorAdapter) ((NaviMenuClickListener) listenerHolder)
                                                .owner).favors.get(((NaviMenuClickListener) listenerHolder).index).getAddressName();
                                        // The name is URL-decoded for the text and then re-encoded
                                        // for the t parameter. "Old%20Mill" shows as "Old Mill"
                                        // and is sent as "Old+Mill", because URLEncoder writes a
                                        // space as '+'. A name that does not decode is taken as it is.
                                        try {
                                            decodedPoiName = URLDecoder.decode(poiName, "UTF-8");
                                        } catch (IllegalArgumentException iae) {
                                            decodedPoiName = poiName;
                                        }
                                        // An UnsupportedEncodingException from decoding or
                                        // encoding skips the share. It is caught below, and the
                                        // click still returns true.
                                        encodedPoiName = URLEncoder.encode(decodedPoiName, "UTF-8");
                                        // The text holds the name, the chosen coordinates and the
                                        // address on separate lines, then a blank line, the map
                                        // link, another blank line and the download line.
                                        String shareTxt = decodedPoiName + "\n" +
                                                coordinates + "\n" + addressName +
                                                "\n\nhttps://app.example/map?q=" +
                                                ((FavorAdapter) ((NaviMenuClickListener)listenerHolder)
                                                .owner).sortKey +
                                                "&t=" + encodedPoiName +
                                                "\n\n" + "Download app : https://download.example/app";
                                        // An implicit ACTION_SEND with plain text lets the system
                                        // offer any app that accepts shared text.
                                        Intent sendIntent = new Intent();
                                        sendIntent.setAction(Intent.ACTION_SEND);
                                        sendIntent.putExtra(Intent.EXTRA_TEXT, shareTxt);
                                        sendIntent.setType("text/plain");
                                        ((FavorAdapter) ((NaviMenuClickListener)listenerHolder)
                                                .owner).context.startActivity(sendIntent);
                                    }catch (UnsupportedEncodingException uee) {
                                        uee.printStackTrace();
                                    }
                                    return true;
                                case R.id.menu_favor_start_navitation: {   //  start navi immediately
                                    NaviMenuClickListener subListener3 = (NaviMenuClickListener)listenerHolder;
                                    FavorAdapter owner3 = (FavorAdapter) subListener3.owner;
                                    int thisIndex2 = subListener3.index;

                                    // The entry's name, latitude/longitude and address are written
                                    // into the adapter's filterText, sortKey and lastQuery, and
                                    // stay there after the screen closes.
                                    owner3.filterText = owner3.favors.get(thisIndex2).getPoiName();
                                    owner3.sortKey = owner3.favors.get(thisIndex2).getCoordinateLatLon();
                                    String dms = owner3.favors.get(thisIndex2).getCoordinateDms();
                                    String utm = owner3.favors.get(thisIndex2).getCoordinateUtm();
                                    String mgrs = owner3.favors.get(thisIndex2).getCoordinateMgrs();
                                    owner3.lastQuery = owner3.favors.get(thisIndex2).getAddressName();
                                    Intent intent = new Intent(owner3.context, NaviActivity.class);
                                    // NEW_TASK together with CLEAR_TASK starts the navigation
                                    // screen in a fresh task and clears the old one, so Back does
                                    // not return to the favorites list.
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    intent.putExtra("poi_global_favor", owner3.filterText);
                                    intent.putExtra("latlon_favor", owner3.sortKey);
                                    intent.putExtra("dms_favor", dms);
                                    intent.putExtra("utm_favor", utm);
                                    intent.putExtra("mgrs_favor", mgrs);
                                    intent.putExtra("adr_global_favor", owner3.lastQuery);
                                    // The context must be an Activity, because it is cast and
                                    // finished right after the start. Any other context throws
                                    // ClassCastException.
                                    owner3.context.startActivity(intent);
                                    ((Activity) owner3.context).finish();
                                    return true;
                                }
                            }
                            // Favorites-menu ids that match no case still return true.
                            return true;

                        //  navigation screen menu
                        default:
                            switch (item.getItemId()) {
                                case R.id.menu_navi_add_to_favorites:
                                    // Sends the six current texts of the navigation screen under
                                    // keys that end in _global, with plain latlon for the
                                    // coordinate. These differ from the _favor keys used when
                                    // navigation starts.
                                    Intent intent = new Intent(((NaviMenuHost)listenerHolder).activity,
                                            FavorActivity.class);
                                    intent.putExtra("poi_global", ((NaviMenuHost)listenerHolder).activity.poiText);
                                    intent.putExtra("latlon", ((NaviMenuHost)listenerHolder).activity.latLon);
                                    intent.putExtra("dms_global", ((NaviMenuHost)listenerHolder).activity.dmsText);
                                    intent.putExtra("utm_global", ((NaviMenuHost)listenerHolder).activity.utmText);
                                    intent.putExtra("mgrs_global", ((NaviMenuHost)listenerHolder).activity.mgrsText);
                                    intent.putExtra("adr_global", ((NaviMenuHost)listenerHolder).activity.addressText);
                                    ((NaviMenuHost)listenerHolder).activity.startActivity(intent);
                                    return true;
                                // Uses the same setting rule as the favorites copy, but reads the
                                // activity's own fields instead of a list entry.
                                case R.id.menu_navi_copy_coordinate:    //  copy coordinates per settings
                                    try {
                                        String coordinates;
                                        switch (SettingsActivity.coordinateType) {
                                            case 1:
                                                coordinates = ((NaviMenuHost)listenerHolder).activity.dmsText;
                                                break;
                                            case 2:
                                                coordinates = ((NaviMenuHost)listenerHolder).activity.utmText;
                                                break;
                                            case 3:
                                                coordinates = ((NaviMenuHost)listenerHolder).activity.mgrsText;
                                                break;
                                            case 0:
                                            default:
                                                coordinates = ((NaviMenuHost)listenerHolder).activity.latLon;
                                                break;
                                        }
                                        ClipboardManager clipboard =
                                                (ClipboardManager) ((NaviMenuHost)listenerHolder)
                                                        .activity.getSystemService(Context.CLIPBOARD_SERVICE);
                                        ClipData clip = ClipData.newPlainText(null, coordinates);
                                        // When there is no clipboard service the method returns
                                        // false, so the click is not consumed and no toast
                                        // appears.
                                        if (clipboard == null) {
                                            return false;
                                        }
                                        clipboard.setPrimaryClip(clip);
                                        Toast.makeText(((NaviMenuHost)listenerHolder).activity, coordinates +
                                                        "\n" + ((NaviMenuHost)listenerHolder).activity
                                                        .getResources().getString(R.string.copied_to_clipboard),
                                                                                    Toast.LENGTH_LONG).show();
                                    } catch (Resources.NotFoundException nfe) {
                                        nfe.printStackTrace();
                                    }
                                    return true;
                                // Closing goes through the activity's back handling rather than
                                // finishing it directly.
                                case R.id.menu_navi_close:
                                    ((NaviMenuHost)listenerHolder).activity.onBackPressed();
                                    return true;
                            }
                            // Navigation-menu ids that match no case still return true.
                            return true;
                    }
                } else {
                    // Without a popup item click listener the click is not consumed.
                    return false;
                }
        }
    }

    /**
     * Asks the factory in target for a provider for this WebView and converts the result to the
     * boundary interface through BoundaryCasts.
     */
    @Override
    public final WebViewProviderBoundaryInterface createWebView(WebView webView) { return (WebViewProviderBoundaryInterface)BoundaryCasts.castTo(WebViewProviderBoundaryInterface.class, ((WebViewProviderFactoryBoundaryInterface)this.target).createWebView(webView)); }

    /**
     * The statics object from the factory goes through the same BoundaryCasts conversion.
     */
    @Override
    public final StaticsBoundaryInterface getStatics() { return (StaticsBoundaryInterface) BoundaryCasts.castTo(StaticsBoundaryInterface.class, ((WebViewProviderFactoryBoundaryInterface) this.target).getStatics()); }

    /**
     * Features come straight from the factory in target, unlike getSupportedFeatures, which
     * returns a fixed list.
     */
    @Override
    public final String[] getFactorySupportedFeatures() {
        return ((WebViewProviderFactoryBoundaryInterface) this.target).getSupportedFeatures();
    }


    /**
     * The argument must be a FontFileEntry, and its enabled field is the answer, whatever this
     * instance's target is.
     */
    @Override
    public final boolean isEnabledFlag(Object obj) {
        FontFileEntry entry = (FontFileEntry)obj;
        return entry.enabled;
    }
    /**
     * Does nothing when the activity has no action bar. Otherwise the drawable and the content
     * description resource i are set together.
     */
    @Override
    public final void setHomeAsUpIndicator(ArrowDrawable arrowDrawable, int i) {
        Activity activity = (Activity)this.target;
        ActionBar actionBar = activity.getActionBar();
        if (actionBar != null) {
            actionBar.setHomeAsUpIndicator(arrowDrawable);
            actionBar.setHomeActionContentDescription(i);
        }
    }

    @Override
    public final void setHomeActionDescription(int i) {
        ActionBar actionBar = ((Activity)this.target).getActionBar();
        if (actionBar != null) {
            actionBar.setHomeActionContentDescription(i);
        }
    }

    /**
     * With DISPLAY_HOME_AS_UP (4) set, options of 4 | 8 = 12 give 12 & 4 = 4, which is nonzero, so
     * the result is true.
     */
    @Override
    public final boolean isHomeAsUpEnabled() {
        ActionBar actionBar = ((Activity)this.target).getActionBar();
        // With no action bar the answer is always false.
        return !(actionBar == null || (actionBar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) == 0);
    }

    @Override
    public final Drawable getHomeAsUpIndicator() {
        // Reads the homeAsUpIndicator attribute from the actionBarStyle defaults in the themed
        // context. The result is null when the theme sets none.
        TypedArray typedarray = getThemedContext().obtainStyledAttributes(null, new int[] {android.R.attr.homeAsUpIndicator}, android.R.attr.actionBarStyle, 0);
        Drawable d = typedarray.getDrawable(0);
        // The TypedArray is recycled after the drawable is taken, so it must not be read after
        // this line.
        typedarray.recycle();
        return d;
    }


    @Override
    public final Context getThemedContext() {
        ActionBar actionBar = ((Activity)this.target).getActionBar();
        if (actionBar != null) {
            return actionBar.getThemedContext();
        }
        // Without an action bar, the activity itself serves as the themed context.
        return (Activity)this.target;
    }

    @Override
    public final void onMenuChanged(MenuModel menu) {
        // Only kind 1 reacts, and every other kind ignores menu changes.
        switch (kind) {
            case 1:
                // While the overflow is showing, a change is reported as panel 108 closing.
                // Otherwise panel 0 is prepared with a null view, and only a true answer reports
                // panel 108 as opened with this menu.
                if(((ResultListener)this.target).toolbarHolder.toolbar.isOverflowMenuShowing()) {
                    ((ResultListener)this.target).windowCallback.onPanelClosed(108, menu);
                } else {
                    if(((ResultListener)this.target).windowCallback.onPreparePanel(0, null, menu)) {
                        ((ResultListener)this.target).windowCallback.onMenuOpened(108, menu);
                    }
                }
                break;
        }

    }

    /**
     * The argument must be a FontFileEntry, and its code field is returned.
     */
    @Override
    public final int getPayloadCode(Object obj) {
        FontFileEntry entry = (FontFileEntry)obj;
        return entry.code;
    }

    /**
     * Counts the latch down by one. With the no-argument constructor's count of one, the first of
     * the three releasing calls opens it.
     */
    @Override
    public final void release() {
        ((CountDownLatch)this.target).countDown();
    }

    /**
     * The result object is ignored, and only the count-down matters.
     */
    @Override
    public final void releaseWithResult(Object obj) {
        ((CountDownLatch)this.target).countDown();
    }

    /**
     * A failure also counts down, so a waiting thread is released on failure just as on success.
     */
    @Override
    public final void onTaskFailed(Exception exc) {
        ((CountDownLatch)this.target).countDown();
    }

    /**
     * Successful and canceled tasks are returned unchanged, and so are failures whose exception is
     * not an ApiFailure. Only ApiFailure results are remapped.
     */
    @Override
    public final Object resolveAppSetIdTask(TaskState task) {
        AppSetIdClient localCallback = (AppSetIdClient) this.target;
        Object returnObj = task;
        if (!task.isSuccessful()) {
            if(!task.canceled) {
                Exception exception = task.getException();
                if (exception instanceof ApiFailure) {
                    int code = ((ApiFailure)exception).status.code;
                    // Codes 43001, 43002, 43003 and 17 switch to the fallback client, whose
                    // fetched task replaces this one.
                    if (code != 43001
                            && code != 43002
                            && code != 43003
                            && code != 17) {
                        // Code 43000 and code 15 become new failed tasks with retry messages. Any
                        // other ApiFailure code returns the original task, so a caller with code
                        // 15 sees the timeout message.
                        if (code == 43000) {
                            returnObj = TaskFactory.forException(new Exception("Failed to get app set ID due to an internal error. " +
                                    "Please try again later."));
                        } else if (code == 15) {
                            returnObj = TaskFactory.forException(new Exception("The operation to get app set ID timed out. " +
                                    "Please try again later."));
                        }
                    } else {    //  fall back to the other client
                        returnObj = localCallback.fallback.fetch();
                    }
                }
            }
        }
        // Returns either the original task or its replacement, so every path gives the caller a
        // task.
        return returnObj;
    }

    /**
     * Passes the outcome unchanged to the handler in target.
     */
    @Override
    public final void onConnectionFailed(ConnectionOutcome outcome) {
        ((ConnectionFailureHandler)this.target).onConnectionFailed(outcome);
    }

    /**
     * Handles the billing proxy's activity result. It reports the billing response code through R,
     * logs any unexpected outcome and always finishes the proxy activity.
     */
    @Override
    public final void g(Object result) {
        ProxyBillingActivityV2 proxyActivity = (ProxyBillingActivityV2)this.target;
        androidx.activity.result.a_2 activityResult = (androidx.activity.result.a_2) result;
        Intent data = activityResult.x;
        int responseCode = com.google.android.gms.internal.play_billing.s_2.b(data, "ProxyBillingActivityV2").b;

        // Nothing is sent when R is null. Otherwise R gets the code together with the result
        // extras, or null extras when no data intent came back.
        if (proxyActivity.R != null) {
            proxyActivity.
                    R.send(responseCode, data == null ? null : data.getExtras());
        }
        int resultCode = activityResult.w;
        // Logs whenever the activity result is not -1 (RESULT_OK) or the billing code is not 0. A
        // result of 0 with code 0 still logs, but -1 with 0 stays silent.
        if (resultCode != -1 || responseCode != 0) {
            com.google.android.gms.internal.play_billing.s_2.e(
                    "ProxyBillingActivityV2",
                    String.format(
                            "External offer dialog finished with resultCode: %s and billing's responseCode: %s",
                            resultCode, responseCode));
        }

        // The proxy activity is finished on every path, logged or not.
        proxyActivity.finish();
    }

}
