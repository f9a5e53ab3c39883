package app.navi;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * mode picks the step and the payload type: 0 delivers a fetch result, 1 runs the fetch, 2
 * delivers a POST result, and anything else runs the POST.
 */
public final class BackgroundTask implements Runnable {
    public final int mode;
    public final Runnable payload;
    public BackgroundTask(int mode, Runnable payload) {
        this.mode = mode;
        this.payload = payload;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0: {
                // In mode 0 the payload is the mode 1 task that posted it, and that task's payload
                // is the FetchTask.
                BackgroundTask bt = (BackgroundTask) payload;
                if (((FetchTask)bt.payload).state.listener != null) {
                    androidx.emoji2.text.v_2 k = ((FetchTask)bt.payload).state.compat;
                    if (k != null) {
                        // compat.b() runs only when both w and ready are set. The listener is
                        // called either way.
                        if (k.w) {
                            if (((FetchTask)bt.payload).state.ready) {
                                k.b();
                            }
                        }
                    }
                    ((FetchTask)bt.payload).state.listener.onResult(((FetchTask)bt.payload).state.url, ((FetchTask)bt.payload).state.body);
                }
                return;
            }
            case 1: {
                // The intercepting client sets state.url from the request it sees. With the plain
                // client, state.url is copied from the requested url.
                pb.r_2 builder = new pb.r_2();
                pb.p_2 interceptor = new UrlCaptureInterceptor(this);
                builder.e.add(interceptor);
                pb.s_2 interceptingClient = new pb.s_2(builder);
                pb.r_2 plainBuilder = new pb.r_2();
                pb.s_2 plainClient = new pb.s_2(plainBuilder);
                Runnable pay = payload;
                try {
                    // Flags as passed to post2 (wait to useCache, read to useNetwork). Cache only
                    // sends a request, closes its response and returns an empty body. Network only
                    // adds a browser User-Agent and reads the body. Both does the same through the
                    // interceptor.
                    if (((FetchTask)pay).useCache && !((FetchTask)pay).useNetwork) {
                        n.h_2 k = new n.h_2(9);
                        k.j(((FetchTask) pay).url);
                        pb.u_2.c(interceptingClient, k.b(), false).a().close();
                        ((FetchTask)pay).state.body = "";
                    } else if (!((FetchTask)pay).useCache && ((FetchTask)pay).useNetwork) {
                        n.h_2 k = new n.h_2(9);
                        k.j(((FetchTask) pay).url);
                        ((c1.d_2) k.y).c("User-Agent","Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/91.0.4472.77 Safari/537.36");
                        pb.x_2 p1 = pb.u_2.c(plainClient, k.b(), false).a();
                        ((FetchTask)pay).state.url = ((FetchTask) pay).url;
                        ((FetchTask)pay).state.body = p1.C.a();
                    } else if (((FetchTask)pay).useCache && ((FetchTask)pay).useNetwork) {
                        n.h_2 k = new n.h_2(9);
                        k.j(((FetchTask)pay).url);
                        ((c1.d_2) k.y).c("User-Agent","Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/91.0.4472.77 Safari/537.36");
                        pb.x_2 p1 = pb.u_2.c(interceptingClient, k.b(), false).a();
                        ((FetchTask)pay).state.body = p1.C.a();
                    } else {
                        // With neither flag, no request is sent: after 500 ms it returns the url
                        // with an empty body.
                        Thread.sleep(500);
                        ((FetchTask)pay).state.url = ((FetchTask)pay).url;
                        ((FetchTask)pay).state.body = "";
                    }
                } catch (IOException | InterruptedException e) {
                    // On failure, url and body keep their earlier values, and the result is still
                    // posted back.
                    e.printStackTrace();
                }
                ((FetchTask)pay).handler.post(new BackgroundTask(0, this));
                return;
            }
            case 2: {
                BackgroundTask bt = (BackgroundTask) payload;
                // In mode 2 the payload is the POST task, whose payload PostRequestTask holds the
                // ResponseHolder.
                if (((PostRequestTask) bt.payload).holder.listener != null) {
                    if (((PostRequestTask) bt.payload).holder.pendingTask != null) {
                        if (((PostRequestTask) bt.payload).holder.pendingTask.w) {
                            ((PostRequestTask) bt.payload).holder.pendingTask.b();
                        }
                    }
                    ((PostRequestTask) bt.payload).holder.listener.onResult(((PostRequestTask) bt.payload).holder.responseBody, ((PostRequestTask) bt.payload).holder.responseCode);
                }
                return;
            }
            default: {
                pb.s_2 client = new pb.s_2(new pb.r_2());
                pb.q_2 mt = null;
                try {
                    mt = pb.q_2.a("application/json");
                } catch (IllegalArgumentException ignored) {}
                PostRequestTask haha = (PostRequestTask) payload;
                // The POST body is the task's string, sent as JSON to the holder's url.
                String ss_val = haha.body;
                byte[] b;
                Charset c = StandardCharsets.UTF_8;
                // A charset Java recognises is used for encoding. Otherwise "; charset=utf-8" is
                // appended and UTF-8 is used. If that parse fails, the body is sent with no media
                // type.
                if (mt != null) {
                    Charset c3 = null;
                    try {
                        String ccx = mt.b;
                        if (ccx != null) {
                            c3 = Charset.forName(ccx);
                        }
                    } catch (IllegalArgumentException ignored) {}
                    if (c3 == null) {
                        String cv = mt + "; charset=utf-8";
                        try {
                            mt = pb.q_2.a(cv);
                        } catch (IllegalArgumentException ignored) {
                            mt = null;
                        }
                    } else {
                        c = c3;
                    }
                }
                b = ss_val.getBytes(c);
                int offset = 0;
                Runnable pryv = payload;
                int byteCount = b.length;
                byte[] value = b;
                byte[] emptyBytes = qb.b_2.a;
                // bounds check of the body range
                if (((long) offset | (long) byteCount) < 0L || offset > value.length || (long) value.length - offset < byteCount) {
                    throw new ArrayIndexOutOfBoundsException();
                }
                androidx.activity.result.h_2 k = new androidx.activity.result.h_2();
                k.y = mt;
                k.w = byteCount;
                k.z = value;
                k.x_3 = offset;
                n.h_2 k2 = new n.h_2(9);
                k2.j(haha.holder.url);
                ((c1.d_2) k2.y).c("User-Agent",NaviPrefs.decode("E5jMWpjTiMWpWOWaG11ZhBWlXO2JG5sT3hjVtUGJOboZjViMYBllsbG1jQiMnB9U"));
                k2.e("POST", k);
                pb.v_2 kk = k2.b();
                try {
                    pb.x_2 kkk = pb.u_2.c(client, kk, false).a();
                    int res_code = kkk.y;
                    // A non-200 reply is closed unread and stores an empty body but still records
                    // the code, e.g. "404".
                    if (res_code == 200) {
                        ((PostRequestTask) pryv).holder.responseBody = kkk.C.a();
                    } else {
                        kkk.close();
                        ((PostRequestTask) pryv).holder.responseBody = "";
                    }
                    ((PostRequestTask) pryv).holder.responseCode = String.valueOf(res_code);
                } catch (IOException e) {
                    // On IOException both fields keep their previous values, and the result is
                    // still posted back.
                    e.printStackTrace();
                }
                haha.handler.post(new BackgroundTask(2, this));
            }
        }
    }
}
