// Stand-in for OkHttp's Headers.Builder, handed on to okhttp3.Headers.Builder.
package c1;

public final class d_2 {
    public final okhttp3.Headers.Builder headers = new okhttp3.Headers.Builder();

    // Sets the header, replacing any earlier value.
    public d_2 c(String name, String value) {
        headers.set(name, value);
        return this;
    }
}
