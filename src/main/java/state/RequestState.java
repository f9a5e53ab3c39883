package state;

/**
 * The mapy.cz step's state: caller is the NaviActivity, mode the link's source= value (a String)
 * and result the coordinate read from the page. result starts empty, never null.
 */
public final class RequestState {
    public final Object caller;
    public final Object mode;
    public Object result = "";

    public RequestState(Object caller, Object mode) {
        this.caller = caller;
        this.mode = mode;
    }
}
