package unnamed;

/**
 * The notification the user chose to unlock while an upsell is open; unlocked when the user comes
 * back with the points.
 */
public final class PendingUnlock {

    public static BaseNotification2 notification;

    private PendingUnlock() {
    }
}
