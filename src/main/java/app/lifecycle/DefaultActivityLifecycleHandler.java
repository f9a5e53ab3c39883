/*
 * Base lifecycle handler whose callbacks do nothing, so subclasses override only what they need.
 */
package app.lifecycle;

import android.app.Activity;

public class DefaultActivityLifecycleHandler implements ActivityLifecycleHandler {
    // No-op by default.
    @Override
    public void onActivityAvailable(Activity activity) {
    }

    // No-op by default.
    @Override
    public void onActivityStopped(Activity activity) {
    }
}
