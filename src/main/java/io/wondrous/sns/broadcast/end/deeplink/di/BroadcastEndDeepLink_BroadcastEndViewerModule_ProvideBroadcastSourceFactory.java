/*
 * Supplies Dagger with the String from the module's provideBroadcastSource method and rejects
 * null, using one shared instance because the factory keeps no state.
 */
package io.wondrous.sns.broadcast.end.deeplink.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BroadcastEndDeepLink_BroadcastEndViewerModule_ProvideBroadcastSourceFactory implements Factory<String> {
    /**
     * Returns the same instance on every call; InstanceHolder builds it the first time that holder
     * class is loaded.
     */
    public static BroadcastEndDeepLink_BroadcastEndViewerModule_ProvideBroadcastSourceFactory create() {
        return InstanceHolder.INSTANCE;
    }

    public static String provideBroadcastSource() {
        String str = BroadcastEndDeepLink.BroadcastEndViewerModule.provideBroadcastSource();
        // If the module returns null, this throws NullPointerException with the given message, so
        // get never hands back null.
        Preconditions.checkNotNull(str, "Cannot return null from a non-@Nullable @Provides method");
        return str;
    }

    @Override // javax.inject.Provider, dagger.internal.Factory
    public String get() {
        return provideBroadcastSource();
    }

    private static final class InstanceHolder {

        private static final BroadcastEndDeepLink_BroadcastEndViewerModule_ProvideBroadcastSourceFactory INSTANCE =
                new BroadcastEndDeepLink_BroadcastEndViewerModule_ProvideBroadcastSourceFactory();
    }
}
