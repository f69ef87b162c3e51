package unnamed;

import io.wondrous.sns.push.tmg.di.TmgPushDataComponent;

public abstract class TmgPushDataComponentHelper {
    // Reads the companion when this class is loaded.
    static {
        TmgPushDataComponent.Companion companion = TmgPushDataComponent.Companion;
    }

    /**
     * Lets callers get the builder without referencing the Companion field directly.
     */
    public static TmgPushDataComponent.Builder builder() {
        return TmgPushDataComponent.Companion.builder();
    }
}
