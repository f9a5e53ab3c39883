/*
 * Writes a value taken from the chain into the FetchTask's state url, then lets the chain proceed.
 */
package app.navi;

public final class UrlCaptureInterceptor implements pb.p_2 {
    public final BackgroundTask owner;

    public UrlCaptureInterceptor(BackgroundTask owner) {
        this.owner = owner;
    }

    @Override
    public pb.x_2 a(tb.f_2 chain) {
        ((FetchTask)owner.payload).state.url = chain.e.a.h;
        return chain.a(chain.e);
    }
}
