package unnamed;

/**
 * What was tracked in this run of the app: events reported once per run, such as the invites
 * screen being opened after sign-up.
 */
public final class TrackingSession {

    private static final TrackingSession INSTANCE = new TrackingSession();

    private boolean invitesOpened;

    private TrackingSession() {
    }

    public static TrackingSession getInstance() {
        return INSTANCE;
    }

    /** Reports the invites being opened, the first time in this run. */
    public synchronized void markInvitesOpened() {
        if (!invitesOpened) {
            invitesOpened = true;
            AnalyticsMessages.sendGeneral("registration.invites.opened");
        }
    }
}
