package unnamed;

import android.app.Notification;

/**
 * Immutable holder of a notification id, its notification and a foreground service type. All three
 * values take part in equals and hashCode.
 */
public final class ForegroundInfo {

    private final int mNotificationId;
    private final Notification mNotification;
    private final int mForegroundServiceType;

    /**
     * @param notificationId   The notification id associated with the foreground service
     * @param notification     The {@link Notification} associated with the foreground service
     * @param foregroundServiceType The foreground service type
     */
    public ForegroundInfo(int notificationId,
            Notification notification,
            int foregroundServiceType) {
        mNotificationId = notificationId;
        mNotification = notification;
        mForegroundServiceType = foregroundServiceType;
    }

    /**
     * @return The foreground service type.
     */
    public int getForegroundServiceType() {
        return mForegroundServiceType;
    }

    /**
     * @return The {@link Notification} associated with the foreground service
     */
    public Notification getNotification() {
        return mNotification;
    }

    /**
     * @return The notification id associated with the foreground service
     */
    public int getNotificationId() {
        return mNotificationId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ForegroundInfo that = (ForegroundInfo) o;

        if (mNotificationId != that.mNotificationId) return false;
        if (mForegroundServiceType != that.mForegroundServiceType) return false;
        // equals and hashCode both dereference the notification, so it must not be null.
        return mNotification.equals(that.mNotification);
    }

    @Override
    public int hashCode() {
        // Standard 31-multiplier mix. For example, id 1 and type 2 give 31 * 1 + 2 = 33 before the
        // notification's hash is folded in.
        int result = mNotificationId;
        result = 31 * result + mForegroundServiceType;
        result = 31 * result + mNotification.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "ForegroundInfo{"
                + "mNotificationId=" + mNotificationId
                + ", mForegroundServiceType=" + mForegroundServiceType
                + ", mNotification=" + mNotification
                + '}';
    }
}
