// Stand-in for OkHttp's Interceptor.Chain over an okhttp3 chain; e carries the URL as the app knows it.
package tb;

import java.io.IOException;
import java.io.UncheckedIOException;

public final class f_2 {
    public final pb.v_2 e;
    private final okhttp3.Interceptor.Chain chain;

    public f_2(okhttp3.Interceptor.Chain chain) {
        this.chain = chain;
        okhttp3.Request request = chain.request();
        String appUrl = request.tag(String.class);
        e = new pb.v_2(appUrl != null ? appUrl : request.url().toString(), request.method(), request.headers(), null);
    }

    // Proceeds; an IOException is carried out unchecked and unwrapped again by pb.s_2.
    public pb.x_2 a(pb.v_2 request) {
        try {
            return new pb.x_2(chain.proceed(request == e ? chain.request() : request.build()));
        } catch (IOException ex) {
            throw new UncheckedIOException(ex);
        }
    }
}
