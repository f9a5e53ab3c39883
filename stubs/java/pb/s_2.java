// Stand-in for OkHttpClient, handed on to okhttp3.OkHttpClient; each p_2 runs as a network interceptor.
package pb;

import java.io.IOException;
import java.io.UncheckedIOException;

public final class s_2 {
    private static final okhttp3.OkHttpClient ROOT = new okhttp3.OkHttpClient();
    public final okhttp3.OkHttpClient client;

    public s_2(r_2 builder) {
        // Redirects are followed by u_2, so that each hop's URL can be mapped for the stand-in web server.
        okhttp3.OkHttpClient.Builder b = ROOT.newBuilder().followRedirects(false).followSslRedirects(false);
        for (p_2 interceptor : builder.e) {
            b.addNetworkInterceptor(chain -> {
                try {
                    return interceptor.a(new tb.f_2(chain)).raw;
                } catch (UncheckedIOException e) {
                    throw e.getCause();
                }
            });
        }
        client = b.build();
    }

    public static okhttp3.HttpUrl parse(String url) throws IOException {
        okhttp3.HttpUrl parsed = url == null ? null : okhttp3.HttpUrl.parse(url);
        if (parsed == null) {
            throw new IOException("Bad URL: " + url);
        }
        return parsed;
    }

    // Setting standin.web (e.g. http://localhost:8090): the server that gets every request, with the
    // original host as the first path segment. Hosts on the stand-in's own host are not mapped.
    private static okhttp3.HttpUrl base() {
        String base = System.getProperty("standin.web");
        return base == null || base.isEmpty() ? null : okhttp3.HttpUrl.parse(base.endsWith("/") ? base : base + "/");
    }

    public static okhttp3.HttpUrl toServer(okhttp3.HttpUrl url) {
        okhttp3.HttpUrl base = base();
        if (base == null || url.host().equals(base.host())) {
            return url;
        }
        String query = url.encodedQuery();
        return okhttp3.HttpUrl.get(base + url.host() + url.encodedPath() + (query == null ? "" : "?" + query));
    }

    // The reverse: a stand-in server URL back to the https URL the app would see.
    public static okhttp3.HttpUrl toApp(okhttp3.HttpUrl url) {
        okhttp3.HttpUrl base = base();
        String text = url.toString();
        if (base == null || !text.startsWith(base.toString()) || text.length() == base.toString().length()) {
            return url;
        }
        okhttp3.HttpUrl app = okhttp3.HttpUrl.parse("https://" + text.substring(base.toString().length()));
        return app == null ? url : app;
    }
}
