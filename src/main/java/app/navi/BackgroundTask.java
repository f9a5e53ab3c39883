/*
 * Runs one step of the app's network flows, chosen by mode, so the same class serves as both the
 * worker-thread job and the main-thread callback. Mode 1 runs on a worker started by FetchTask. It
 * performs a GET according to the task's captureUrl and readBody flags, stores the url and body in
 * the shared NetworkState, then posts a mode 0 task wrapping itself to the task's handler. Mode 0
 * closes the progress dialog where set and passes url and body to the listener. The default mode
 * sends a JSON POST for a PostRequestTask, stores the body and code in its ResponseHolder, and
 * posts mode 2, which delivers them.
 */
package app.navi;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * The meaning of payload depends on mode: the posting BackgroundTask in modes 0 and 2, a FetchTask
 * in mode 1, and a PostRequestTask otherwise. Any other pairing fails with a ClassCastException
 * when run.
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
                // bt is the mode 1 task that posted this one, so bt.payload is the FetchTask whose
                // state the worker thread filled.
                BackgroundTask bt = (BackgroundTask) payload;
                // With no listener this step does nothing at all, not even closing the progress
                // dialog.
                if (((FetchTask)bt.payload).state.listener != null) {
                    androidx.emoji2.text.v_2 progressDialog = ((FetchTask)bt.payload).state.progressDialog;
                    if (progressDialog != null) {
                        // progressDialog.b() runs only when both w and dismissProgress are set. The
                        // listener is called either way.
                        if (progressDialog.w) {
                            if (((FetchTask)bt.payload).state.dismissProgress) {
                                progressDialog.b();
                            }
                        }
                    }
                    ((FetchTask)bt.payload).state.listener.onResult(((FetchTask)bt.payload).state.url, ((FetchTask)bt.payload).state.body);
                }
                return;
            }
            case 1: {
                // Two clients are built on each run, one with the interceptor that writes into
                // state.url and one without, and each branch below picks one of them.
                pb.r_2 builder = new pb.r_2();
                // The interceptor gets this task so it can reach the FetchTask's state through
                // payload.
                pb.p_2 interceptor = new UrlCaptureInterceptor(this);
                builder.e.add(interceptor);
                pb.s_2 interceptingClient = new pb.s_2(builder);
                pb.r_2 plainBuilder = new pb.r_2();
                pb.s_2 plainClient = new pb.s_2(plainBuilder);
                FetchTask fetch = (FetchTask) payload;
                try {
                    // Flags as passed to post2. captureUrl alone sends the request through the
                    // interceptor, closes its response and returns an empty body. readBody alone
                    // adds a browser User-Agent and reads the body. Both does the same through the
                    // interceptor.
                    if (fetch.captureUrl && !fetch.readBody) {
                        n.h_2 request = new n.h_2(9);
                        request.j(fetch.url);
                        pb.u_2.c(interceptingClient, request.b(), false).a().close();
                        // state.url here is whatever the interceptor wrote, since this branch does
                        // not set it.
                        fetch.state.body = "";
                    } else if (!fetch.captureUrl && fetch.readBody) {
                        n.h_2 request = new n.h_2(9);
                        request.j(fetch.url);
                        ((c1.d_2) request.y).c("User-Agent","Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/91.0.4472.77 Safari/537.36");
                        pb.x_2 response = pb.u_2.c(plainClient, request.b(), false).a();
                        // With no interceptor, the reported url is simply the one requested.
                        fetch.state.url = fetch.url;
                        fetch.state.body = response.C.a();
                    } else if (fetch.captureUrl && fetch.readBody) {
                        n.h_2 request = new n.h_2(9);
                        request.j(fetch.url);
                        ((c1.d_2) request.y).c("User-Agent","Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/91.0.4472.77 Safari/537.36");
                        pb.x_2 response = pb.u_2.c(interceptingClient, request.b(), false).a();
                        // As in the first branch, state.url is left to the interceptor.
                        fetch.state.body = response.C.a();
                    } else {
                        // With neither flag no request is made: after a 500 ms pause the requested
                        // url and an empty body are reported.
                        Thread.sleep(500);
                        fetch.state.url = fetch.url;
                        fetch.state.body = "";
                    }
                } catch (IOException | InterruptedException e) {
                    // A failed request or an interrupted sleep leaves url and body as they were,
                    // empty strings at first. The callback below is still posted, so the listener
                    // receives those values.
                    e.printStackTrace();
                }
                // Wrapping this task lets mode 0 reach the FetchTask. The handler is the
                // main-looper one made in post2, so the listener runs on the main thread.
                fetch.handler.post(new BackgroundTask(0, this));
                return;
            }
            case 2: {
                BackgroundTask bt = (BackgroundTask) payload;
                // In mode 2 the payload is the mode 3 task that posted it, and that task's payload
                // is the PostRequestTask holding the ResponseHolder.
                if (((PostRequestTask) bt.payload).holder.listener != null) {
                    // Here the dialog is closed whenever it is set and w is true, with no
                    // dismissProgress check as in mode 0.
                    if (((PostRequestTask) bt.payload).holder.progressDialog != null) {
                        if (((PostRequestTask) bt.payload).holder.progressDialog.w) {
                            ((PostRequestTask) bt.payload).holder.progressDialog.b();
                        }
                    }
                    ((PostRequestTask) bt.payload).holder.listener.onResult(((PostRequestTask) bt.payload).holder.responseBody, ((PostRequestTask) bt.payload).holder.responseCode);
                }
                return;
            }
            default: {
                // A plain client with no interceptor, so nothing writes into any state url.
                pb.s_2 client = new pb.s_2(new pb.r_2());
                pb.q_2 mediaType = null;
                try {
                    // If parsing throws, mediaType stays null and the body goes out with no media
                    // type, encoded as UTF-8.
                    mediaType = pb.q_2.a("application/json");
                } catch (IllegalArgumentException ignored) {}
                PostRequestTask task = (PostRequestTask) payload;
                // The POST body is the task's string, sent as JSON to the holder's url.
                String json = task.body;
                byte[] bytes;
                Charset charset = StandardCharsets.UTF_8;
                // A charset named in the media type is used for encoding. If none is named, or
                // Charset.forName throws for the name, the type is reparsed with "; charset=utf-8"
                // appended while the bytes stay UTF-8. If that reparse throws, no media type is
                // sent.
                if (mediaType != null) {
                    Charset declared = null;
                    try {
                        String charsetName = mediaType.b;
                        if (charsetName != null) {
                            declared = Charset.forName(charsetName);
                        }
                    } catch (IllegalArgumentException ignored) {}
                    if (declared == null) {
                        String withCharset = mediaType + "; charset=utf-8";
                        try {
                            mediaType = pb.q_2.a(withCharset);
                        } catch (IllegalArgumentException ignored) {
                            mediaType = null;
                        }
                    } else {
                        charset = declared;
                    }
                }
                // A null task.body throws NullPointerException here, before any request is made.
                bytes = json.getBytes(charset);
                int offset = 0;
                int byteCount = bytes.length;
                byte[] value = bytes;
                // bounds check of the body range
                if (((long) offset | (long) byteCount) < 0L || offset > value.length || (long) value.length - offset < byteCount) {
                    throw new ArrayIndexOutOfBoundsException();
                }
                // The body is assembled from the media type, byte count, bytes and offset worked
                // out above.
                androidx.activity.result.h_2 requestBody = new androidx.activity.result.h_2();
                requestBody.y = mediaType;
                requestBody.w = byteCount;
                requestBody.z = value;
                requestBody.x_3 = offset;
                n.h_2 requestBuilder = new n.h_2(9);
                requestBuilder.j(task.holder.url);
                ((c1.d_2) requestBuilder.y).c("User-Agent",NaviPrefs.decode("E5jMWpjTiMWpWOWaG11ZhBWlXO2JG5sT3hjVtUGJOboZjViMYBllsbG1jQiMnB9U"));
                requestBuilder.e("POST", requestBody);
                pb.v_2 request = requestBuilder.b();
                try {
                    pb.x_2 response = pb.u_2.c(client, request, false).a();
                    int responseCode = response.y;
                    // A non-200 reply is closed unread and stores an empty body but still records
                    // the code, e.g. "404".
                    if (responseCode == 200) {
                        task.holder.responseBody = response.C.a();
                    } else {
                        response.close();
                        task.holder.responseBody = "";
                    }
                    // On an IOException neither field is set, so the holder keeps its earlier
                    // values, empty at first, and mode 2 still delivers them.
                    task.holder.responseCode = String.valueOf(responseCode);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // The mode 2 task wraps this one so it can reach the PostRequestTask and its
                // holder on the handler's thread.
                task.handler.post(new BackgroundTask(2, this));
            }
        }
    }
}
