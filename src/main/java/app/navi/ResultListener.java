/*
 * Callback that receives a finished request's body and a second data string.
 */
package app.navi;

public interface ResultListener {
    void onResult(String body, String data);
}
