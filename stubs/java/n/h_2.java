// Stand-in for OkHttp's Request.Builder; the URL is checked when the call runs (pb.u_2).
package n;

public final class h_2 {
    public final c1.d_2 y = new c1.d_2();
    private String url = "";
    private String method = "GET";
    private androidx.activity.result.h_2 body;

    public h_2(int unused) {
    }

    public h_2 j(String url) {
        this.url = url;
        return this;
    }

    public h_2 e(String method, androidx.activity.result.h_2 body) {
        this.method = method;
        this.body = body;
        return this;
    }

    public pb.v_2 b() {
        return new pb.v_2(url, method, y.headers.build(), body);
    }
}
