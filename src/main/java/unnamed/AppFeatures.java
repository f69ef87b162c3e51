package unnamed;

/**
 * App-wide flags that a change of the user's relations raises: the features that depend on the
 * friend and block lists are to be enabled again, and the block list has changed (so the lists that
 * show it are to be reloaded).
 */
public final class AppFeatures {

    private static volatile boolean sFeaturesEnabled;

    private static volatile boolean sBlockListChanged;

    private AppFeatures() {
    }

    public static void setFeaturesEnabled(boolean enabled) {
        sFeaturesEnabled = enabled;
    }

    public static void setBlockListChanged(boolean changed) {
        sBlockListChanged = changed;
    }
}
