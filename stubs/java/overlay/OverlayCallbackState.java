// Stand-in for the ads SDK's LMD overlay callback state (compile-only shape; emits nothing).
package overlay;

public class OverlayCallbackState {
    public String currentId;
    public Object currentData;
    public boolean active;
    public void emit(String event, java.util.Map data) {
    }
}
