package unnamed;

import android.content.Context;

/**
 * The signed-in user's state flags, kept in the "user_state" preferences. The values are dropped when the user logs out.
 */
public final class UserStateStore {

    static final String FILE = "user_state";

    private UserStateStore() {
    }

    public static synchronized void reset() {
        AppContextHolder.getAppContext().getSharedPreferences(FILE, Context.MODE_PRIVATE).edit().clear().apply();
    }
}
