/*
 * Gives Dagger the String from the module's provideFollowSource method and refuses null, through a
 * single shared instance because the factory holds no state.
 */
package io.wondrous.sns.broadcast.end.deeplink.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BroadcastEndDeepLink_BroadcastEndViewerModule_ProvideFollowSourceFactory implements Factory<String> {
    /**
     * Every call returns the one instance in InstanceHolder, which is built when that holder class
     * is first loaded.
     */
    public static BroadcastEndDeepLink_BroadcastEndViewerModule_ProvideFollowSourceFactory create() {
        return InstanceHolder.INSTANCE;
    }

    public static String provideFollowSource() {
        String str = BroadcastEndDeepLink.BroadcastEndViewerModule.provideFollowSource();
        // If the module returns null, this throws NullPointerException with the given message
        // rather than passing null on.
        Preconditions.checkNotNull(str, "Cannot return null from a non-@Nullable @Provides method");
        return str;
    }

    @Override // javax.inject.Provider, dagger.internal.Factory
    public String get() {
        return provideFollowSource();
    }

    private static final class InstanceHolder {

        private static final BroadcastEndDeepLink_BroadcastEndViewerModule_ProvideFollowSourceFactory INSTANCE =
                new BroadcastEndDeepLink_BroadcastEndViewerModule_ProvideFollowSourceFactory();
    }
}
