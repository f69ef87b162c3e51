package unnamed;

import com.belranix.android.connector.serverconfiguration.ServerConfigurationStore;
import com.belranix.android.services.UserService;

/**
 * Right after a sign-in, loads what the session's first screens need: the server's configuration
 * and the user's profile. Called off the main thread.
 */
public final class SessionPreloader {

    private static final SessionPreloader INSTANCE = new SessionPreloader();

    private SessionPreloader() {
    }

    public static SessionPreloader getInstance() {
        return INSTANCE;
    }

    public void preload() {
        ServerConfigurationStore.refresh();
        UserService.refreshCurrentUser();
    }
}
