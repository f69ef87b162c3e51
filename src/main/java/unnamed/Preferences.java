package unnamed;

/**
 * The app's general preference values; the same file as the two-argument forms of {@link Prefs}.
 */
public final class Preferences {

    private Preferences() {
    }

    public static void putBoolean(String key, boolean value) {
        Prefs.putBoolean(key, value);
    }
}
