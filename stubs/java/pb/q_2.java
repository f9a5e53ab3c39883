// Stand-in for OkHttp's MediaType, handed on to okhttp3.MediaType.
package pb;

public final class q_2 {
    public final okhttp3.MediaType type;
    public final String b;

    private q_2(okhttp3.MediaType type) {
        this.type = type;
        this.b = type.parameter("charset");
    }

    // Throws IllegalArgumentException for text that is no media type.
    public static q_2 a(String text) {
        return new q_2(okhttp3.MediaType.get(text));
    }

    @Override
    public String toString() {
        return type.toString();
    }
}
