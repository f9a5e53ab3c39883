// Stand-in for OkHttp's ResponseBody, handed on to okhttp3.ResponseBody; the text is read once and kept.
package pb;

import java.io.IOException;

public final class z_2 {
    private final okhttp3.ResponseBody body;
    private String text;

    public z_2(okhttp3.ResponseBody body) {
        this.body = body;
    }

    public String a() throws IOException {
        if (text == null) {
            text = body == null ? "" : body.string();
        }
        return text;
    }
}
