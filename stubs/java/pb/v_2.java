// Stand-in for OkHttp's Request: URL a (as the app knows it), method, headers and body.
package pb;

import java.io.IOException;

public final class v_2 {
    public final o_2 a;
    public final String method;
    public final okhttp3.Headers headers;
    public final androidx.activity.result.h_2 body;

    public v_2(String url, String method, okhttp3.Headers headers, androidx.activity.result.h_2 body) {
        this.a = new o_2(url);
        this.method = method;
        this.headers = headers;
        this.body = body;
    }

    // The okhttp3 request for it: sent to the stand-in web server if set, tagged with the app's URL.
    public okhttp3.Request build() throws IOException {
        okhttp3.HttpUrl url = s_2.parse(a.h);
        okhttp3.RequestBody requestBody = body == null ? null
                : okhttp3.RequestBody.create(body.z, body.y == null ? null : body.y.type, body.x_3, body.w);
        try {
            return new okhttp3.Request.Builder().url(s_2.toServer(url)).headers(headers)
                    .method(method, requestBody).tag(String.class, url.toString()).build();
        } catch (IllegalArgumentException e) {
            throw new IOException(e);
        }
    }

    // The request that follows a redirect to url: 307/308 keep method and body, the others become GET.
    public v_2 redirect(String url, boolean keepMethod) {
        if (keepMethod) {
            return new v_2(url, method, headers, body);
        }
        okhttp3.Headers kept = headers.newBuilder().removeAll("Content-Type").removeAll("Content-Length")
                .removeAll("Transfer-Encoding").build();
        return new v_2(url, method.equals("HEAD") ? "HEAD" : "GET", kept, null);
    }
}
