/*
 * Static entry points to SnsDatabaseComponent: one resolves it from a context through the service
 * locator, and the other returns a new builder.
 */
package unnamed;

import android.content.Context;

import sns.data.db.SnsDatabaseComponent;

public abstract class SnsDatabaseFactory {
    static {
        // Touches the companion so it is initialized together with this class.
        SnsDatabaseComponent.Companion companion = SnsDatabaseComponent.Companion;
    }

    public SnsDatabaseFactory() {}

    public static SnsDatabaseComponent getComponent(Context context) {
        return SnsDatabaseComponent.Companion.fromServiceLocator(context);
    }

    public static SnsDatabaseComponent.Builder newBuilder() {
        return SnsDatabaseComponent.Companion.newBuilder();
    }
}
