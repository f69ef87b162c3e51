/*
 * Obtains a user id String by resolving a Fragment from its provider and passing it to the
 * module's provideUserId method, so the module is asked again on every get call.
 */
package io.wondrous.sns.broadcast.end.deeplink.di;

import androidx.fragment.app.Fragment;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BroadcastEndDeepLink_BroadcastEndViewerModule_ProvideUserIdFactory implements Factory<String> {
    private final Provider<Fragment> fragmentProvider;

    public BroadcastEndDeepLink_BroadcastEndViewerModule_ProvideUserIdFactory(Provider<Fragment> provider) {
        this.fragmentProvider = provider;
    }

    public static BroadcastEndDeepLink_BroadcastEndViewerModule_ProvideUserIdFactory create(Provider<Fragment> provider) {
        return new BroadcastEndDeepLink_BroadcastEndViewerModule_ProvideUserIdFactory(provider);
    }

    public static String provideUserId(Fragment fragment) {
        String provideUserId = BroadcastEndDeepLink.BroadcastEndViewerModule.provideUserId(fragment);
        // A null id from the module fails here with NullPointerException instead of being
        // injected.
        Preconditions.checkNotNull(provideUserId, "Cannot return null from a non-@Nullable @Provides method");
        return provideUserId;
    }

    @Override // javax.inject.Provider, dagger.internal.Factory
    public String get() {
        // The fragment is fetched at call time, not when the factory is created.
        return provideUserId(this.fragmentProvider.get());
    }
}
