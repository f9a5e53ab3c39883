/*
 * Contract for handling a notification's JSON data together with its id, shown flag and timestamp.
 * It takes a completion callback and returns Object.
 */
package app.notification;

import android.content.Context;

import org.json.JSONObject;

import async.CompletionCallback;

public interface NotificationProcessor {
    Object processNotificationData(
        Context context,
        int notificationId,
        JSONObject notificationData,
        boolean shown,
        long timestamp,
        CompletionCallback completion
    );
}
