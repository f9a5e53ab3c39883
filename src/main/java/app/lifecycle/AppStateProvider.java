/*
 * Contract for app-wide state: the application context, the current activity and entry state, and
 * foreground status. It also registers activity and application lifecycle handlers and offers two
 * waits that take a completion callback and return Object.
 */
package app.lifecycle;

import android.app.Activity;
import android.content.Context;

import async.CompletionCallback;

public interface AppStateProvider {
    Context getAppContext();
    Activity getCurrent();
    EntryState getEntryState();

    void setEntryState(EntryState entryState);

    boolean isInForeground();

    void addActivityLifecycleHandler(ActivityLifecycleHandler handler);
    void removeActivityLifecycleHandler(ActivityLifecycleHandler handler);

    void addApplicationLifecycleHandler(ApplicationLifecycleHandler handler);
    void removeApplicationLifecycleHandler(ApplicationLifecycleHandler handler);

    Object waitUntilActivityReady(CompletionCallback completion);
    Object waitUntilSystemConditionsAvailable(CompletionCallback completion);
}
