package unnamed;

import android.content.Context;

/**
 * The user's recent activity (profiles and chats seen last), kept in the "recent_activity" preferences. The values are dropped when the user logs out.
 */
public final class RecentActivityStore {

    static final String FILE = "recent_activity";

    private RecentActivityStore() {
    }

    public static synchronized void clear() {
        AppContextHolder.getAppContext().getSharedPreferences(FILE, Context.MODE_PRIVATE).edit().clear().apply();
    }
}
