package unnamed;

import android.content.Context;

/**
 * The notifications received and not yet shown or opened, kept in the "pending_notifications" preferences. The values are dropped when the user logs out.
 */
public final class PendingNotificationsStore {

    static final String FILE = "pending_notifications";

    private static final PendingNotificationsStore INSTANCE = new PendingNotificationsStore();

    private PendingNotificationsStore() {
    }

    public static PendingNotificationsStore getInstance() {
        return INSTANCE;
    }

    public synchronized void clear() {
        AppContextHolder.getAppContext().getSharedPreferences(FILE, Context.MODE_PRIVATE).edit().clear().apply();
    }
}
