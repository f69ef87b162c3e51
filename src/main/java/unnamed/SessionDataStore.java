package unnamed;

import android.content.Context;

/**
 * Values of the signed-in session, kept in the "session_data" preferences. The values are dropped when the user logs out.
 */
public final class SessionDataStore {

    static final String FILE = "session_data";

    private SessionDataStore() {
    }

    public static synchronized void clear() {
        AppContextHolder.getAppContext().getSharedPreferences(FILE, Context.MODE_PRIVATE).edit().clear().apply();
    }
}
