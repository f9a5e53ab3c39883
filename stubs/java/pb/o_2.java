// Stand-in for OkHttp's HttpUrl (only the full URL text).
package pb;

public final class o_2 {
    public final String h;

    public o_2(String h) {
        this.h = h;
    }

    @Override
    public String toString() {
        return h;
    }
}
