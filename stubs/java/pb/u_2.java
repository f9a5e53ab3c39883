// Stand-in for OkHttp's RealCall: runs the request, follows redirects, reads the body and closes.
package pb;

import java.io.IOException;
import java.net.ProtocolException;

public final class u_2 {
    private final s_2 client;
    private final v_2 request;

    private u_2(s_2 client, v_2 request) {
        this.client = client;
        this.request = request;
    }

    /**
     * forWebSocket is dropped here; OkHttp's RealCall keeps it.
     */
    public static u_2 c(s_2 client, v_2 request, boolean forWebSocket) {
        return new u_2(client, request);
    }

    public x_2 a() throws IOException {
        v_2 current = request;
        for (int hop = 0; ; hop++) {
            okhttp3.Response response = client.client.newCall(current.build()).execute();
            int code = response.code();
            String location = response.header("Location");
            // Relative locations resolve against the URL as the app knows it.
            okhttp3.HttpUrl next = location == null || !(code >= 300 && code <= 303 || code == 307 || code == 308)
                    ? null : s_2.parse(current.a.h).resolve(location);
            if (next == null) {
                x_2 result = new x_2(response);
                try {
                    // Reads the body whole and closes the response before returning, whereas
                    // OkHttp hands back an unread body for the caller to consume and close.
                    result.C.a();
                } finally {
                    response.close();
                }
                return result;
            }
            response.close();
            if (hop == 20) {
                throw new ProtocolException("Too many follow-up requests: " + (hop + 1));
            }
            current = current.redirect(s_2.toApp(next).toString(), code == 307 || code == 308);
        }
    }
}
