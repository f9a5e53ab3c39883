package relay;

/**
 * Carries the NaviActivity that receives the web view's destination lookup (ResponseCallback kind 11).
 */
public final class RequestRelay {
    public final Object receiver;

    public RequestRelay(Object receiver) {
        this.receiver = receiver;
    }
}
