package unnamed;

import android.content.Context;

import com.belranix.android.connector.serverconfiguration.ServerConfiguration;
import com.belranix.android.connector.serverconfiguration.ServerConfigurationConstants;
import com.belranix.android.utils.login.LoginManager;

/**
 * The introduction of "watch to unlock" shows once, to a signed-in user, where the server turns the
 * feature on ("EnableWatchToUnlock"). The first time it is due counts as its showing; the screen
 * that asks again just before showing it (within a few seconds) gets yes too.
 */
public final class WatchToUnlockHelper {

    static final String PREFS = "watch_to_unlock";
    static final String INTRO_DUE_AT = "intro_due_at";
    static final long SHOWING_WINDOW_MS = 10_000L;

    private WatchToUnlockHelper() {
    }

    public static boolean shouldShowIntroPopup(Context context) {
        if (!LoginManager.isLoggedIn()
                || !ServerConfiguration.getInstance().getBoolean(ServerConfigurationConstants.ENABLE_WATCH_TO_UNLOCK, false)) {
            return false;
        }
        long now = System.currentTimeMillis();
        String dueAt = Prefs.getString(PREFS, INTRO_DUE_AT, null);
        if (dueAt == null) {
            Prefs.putString(PREFS, INTRO_DUE_AT, String.valueOf(now));
            return true;
        }
        try {
            return now - Long.parseLong(dueAt) < SHOWING_WINDOW_MS;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
