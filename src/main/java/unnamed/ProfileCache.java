package unnamed;

/**
 * Whether the signed-in user's own profile as last loaded is still current. An edit marks it
 * invalid so the next screen that shows the profile loads it again; logout clears it.
 */
public final class ProfileCache {

    private static final ProfileCache INSTANCE = new ProfileCache();

    private static volatile boolean valid;

    private ProfileCache() {
    }

    public static ProfileCache getInstance() {
        return INSTANCE;
    }

    public static void setValid(boolean isValid) {
        valid = isValid;
    }

    public synchronized void clearCache() {
        valid = false;
    }
}
