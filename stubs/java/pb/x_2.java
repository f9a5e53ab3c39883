// Stand-in for OkHttp's Response: code y and body C over an okhttp3.Response.
package pb;

public final class x_2 implements java.io.Closeable {
    public final okhttp3.Response raw;
    public final int y;
    public final z_2 C;

    public x_2(okhttp3.Response raw) {
        this.raw = raw;
        this.y = raw.code();
        this.C = new z_2(raw.body());
    }

    @Override
    public void close() {
        raw.close();
    }
}
