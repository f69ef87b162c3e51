/*
 * Answers whether the user lets this app post notifications by asking an AppNotificationManager,
 * which each NotificationStatus gets once from the given context.
 */
package unnamed;

import android.content.Context;

/** Whether the user lets this app post notifications. */
public final class NotificationStatus {

    private final AppNotificationManager mManager;

    private NotificationStatus(Context context) {
        mManager = AppNotificationManager.from(context);
    }

    public static NotificationStatus from(Context context) {
        return new NotificationStatus(context);
    }

    public boolean isEnabled() {
        // The manager is asked on every call; nothing is kept here.
        return mManager.areNotificationsEnabled();
    }
}
