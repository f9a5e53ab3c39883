/*
 * Implements z8_2.b, which fetches an asset through a remote cache. It copies the request's
 * headers into paired arrays and opens a connection on the Context held in source. It then blocks
 * on a future, with a timeout, for a ParcelFileDescriptor, reads a length-prefixed parcel from it
 * and rebuilds a c9_2 from the zm it holds. The field state is shared: getLogger caches a Logger
 * in it, and b overwrites it with the connection it creates. getLogger casts source to String, so
 * it needs the Class constructor; b casts it to Context, so it needs the Context constructor.
 */
package asset;

import android.content.Context;
import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;
import android.os.SystemClock;

import com.google.android.gms.internal.ads.c9_2;
import com.google.android.gms.internal.ads.cn;
import com.google.android.gms.internal.ads.cs0;
import com.google.android.gms.internal.ads.d9_2;
import com.google.android.gms.internal.ads.fy;
import com.google.android.gms.internal.ads.g9_2;
import com.google.android.gms.internal.ads.gf;
import com.google.android.gms.internal.ads.hi;
import com.google.android.gms.internal.ads.li;
import com.google.android.gms.internal.ads.nf0;
import com.google.android.gms.internal.ads.nv;
import com.google.android.gms.internal.ads.ov;
import com.google.android.gms.internal.ads.pv;
import com.google.android.gms.internal.ads.t80;
import com.google.android.gms.internal.ads.v21;
import com.google.android.gms.internal.ads.ym;
import com.google.android.gms.internal.ads.z8_2;
import com.google.android.gms.internal.ads.zm;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.logging.Logger;

import l3.l_2;

import m2.f_2;

import m3.q_2;

import p3.g0_2;

import q3.g_2;

import e6.a_2;

import i4.b_2;

/**
 * <p>Remote asset cache.</p>
 */
public final class RemoteAssetCache implements z8_2 {
    /**
     * Volatile so that the unlocked first read in getLogger sees a Logger fully published by
     * another thread.
     */
    public volatile Object state;
    public final Object source;

    public RemoteAssetCache(Context context) {
        source = context;
    }

    public RemoteAssetCache(Class clazz) {
        source = clazz.getName();
    }

    public RemoteAssetCache() {
        source = new CopyOnWriteArraySet<>();
    }

    public final Logger getLogger()
    {
        // Double-checked locking: once a value is set, callers skip the lock, and the re-read
        // inside synchronized stops a second thread from assigning again.
        Logger value = (Logger) this.state;
        if (value != null) {
            return value;
        }
        synchronized (this) {
            value = (Logger) this.state;
            if (value == null) {
                value = Logger.getLogger((String) this.source);
                this.state = value;
            }
        }
        return value;
    }

    @Override
    public final c9_2 b(d9_2 request) throws g9_2 {
        // Name and value at the same index form one header; the map's iteration order fixes the
        // array order.
        Map<String, String> headers = request.c();
        String[] headerNames = new String[headers.size()];
        String[] headerValues = new String[headers.size()];
        int i = 0;
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            headerNames[i] = entry.getKey();
            headerValues[i] = entry.getValue();
            i++;
        }
        ym cacheRequest = new ym(request.y, headerNames, headerValues);
        l_2 adsContext = l_2.A;
        adsContext.j.getClass();
        // The start time feeds the log in the finally block, which runs whether the future
        // succeeds, fails or throws.
        long elapsedRealtime = SystemClock.elapsedRealtime();
        ParcelFileDescriptor descriptor = null;
        try {
            try {
                // Both the connection callback and the failure listener receive this same future,
                // which is the one the chain below starts from.
                pv resultFuture = new pv();
                t80 connectionCallback = new t80(this, resultFuture, 10);
                cn failedListener = new cn(resultFuture, 0);
                this.state = new gf((Context) this.source, adsContext.r.c(), connectionCallback, failedListener, 1);
                ((gf) this.state).q();
                nf0 requestFunction = new nf0(cacheRequest);
                nv executor = ov.a;

                // The request step is chained onto resultFuture, and the result gets a timeout in
                // milliseconds read from flag X3.
                v21 transformed = cs0.P2(resultFuture, requestFunction, executor);
                hi timeoutFlag = li.X3;
                a_2 timedFuture = cs0.Q2(transformed, ((Integer) q_2.d.c.a(timeoutFlag)).intValue(), TimeUnit.MILLISECONDS, ov.d);
                timedFuture.a(new fy(13, this), executor);

                descriptor = (ParcelFileDescriptor) timedFuture.get();
            } catch (InterruptedException | ExecutionException e) {
                return null;
            }
        } finally {
            adsContext.j.getClass();
            g0_2.k("Http assets remote cache took " + (SystemClock.elapsedRealtime() - elapsedRealtime) + "ms");
        }

        Parcelable.Creator<zm> creator = zm.CREATOR;
        b_2 parcelableResult = null;
        // A null descriptor leaves parcelableResult null, so b returns null at the response check.
        if (descriptor == null) {
            g_2.d("File descriptor is empty, returning null.");
        } else {
            // the descriptor carries a length-prefixed marshalled parcel
            DataInputStream stream = new DataInputStream(new ParcelFileDescriptor.AutoCloseInputStream(descriptor));
            byte[] bytes = null;
            int length = 0;
            try {
                // The prefix is a 4-byte big-endian int; for example, a prefix of 16 means exactly
                // 16 bytes follow. If fewer arrive, readFully throws, and bytes stays null.
                length = stream.readInt();
                byte[] buffer = new byte[length];
                stream.readFully(buffer, 0, length);
                bytes = buffer;
            } catch (IOException e) {
                g_2.e("Could not read from parcel file descriptor", e);
            } finally {
                f_2.d(stream);
            }
            if (bytes != null) {
                Parcel parcel = Parcel.obtain();
                Parcelable parcelable;
                try {
                    parcel.unmarshall(bytes, 0, length);
                    // unmarshall leaves the read position at the end; without the reset,
                    // createFromParcel would start reading past the data.
                    parcel.setDataPosition(0);
                    parcelable = creator.createFromParcel(parcel);
                } finally {
                    // Recycled in finally so the pooled Parcel is returned even if the creator
                    // throws.
                    parcel.recycle();
                }
                parcelableResult = (b_2) parcelable;
            }
        }
        zm response = (zm) parcelableResult;
        if (response == null) {
            return null;
        }
        // An error flag in the response becomes a g9_2 carrying response.x.
        if (response.w) {
            throw new g9_2(response.x);
        }
        String[] responseHeaderNames = response.A;
        String[] responseHeaderValues = response.B;
        // Mismatched header arrays give no response rather than a partial map.
        if (responseHeaderNames.length != responseHeaderValues.length) {
            return null;
        }
        HashMap responseHeaders = new HashMap();
        int index = 0;
        while (true) {
            String[] names = response.A;
            if (index >= names.length) {
                break;
            }
            // A repeated header name keeps only its last value.
            responseHeaders.put(names[index], response.B[index]);
            index++;
        }
        int statusCode = response.y;
        byte[] data = response.z;
        boolean notModified = response.C;
        return new c9_2(statusCode, data, responseHeaders, c9_2.a(responseHeaders), notModified);
    }

}
