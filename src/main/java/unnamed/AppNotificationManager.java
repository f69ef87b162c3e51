/*
 * Wraps NotificationManagerCompat to report whether the user allows this app's notifications; each
 * from call builds a new wrapper around the given context.
 */
package unnamed;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

/** Whether the user lets this app post notifications. */
public final class AppNotificationManager {

    private final NotificationManagerCompat mManager;

    private AppNotificationManager(Context context) {
        mManager = NotificationManagerCompat.from(context);
    }

    public static AppNotificationManager from(Context context) {
        return new AppNotificationManager(context);
    }

    public boolean areNotificationsEnabled() {
        // Asks the system on every call, so a later settings change shows up.
        return mManager.areNotificationsEnabled();
    }
}
