package unnamed;

/**
 * Helpers for the notification rows.
 */
public final class NotificationUtils {

    private NotificationUtils() {
    }

    /** A notification is unread while it is among the new ones that arrived since the list was last flushed. */
    public static boolean isUnread(NotificationItem item) {
        return NotificationState.getNewNotifications().contains(item);
    }
}
