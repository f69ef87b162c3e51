/*
 * Supplies a GoogleProductNameResolver built by the cancel module from a Fragment, which is taken
 * from the held provider on each get().
 */
package sns.live.subs.cancel;

import androidx.fragment.app.Fragment;

import javax.inject.Provider;

import sns.payments.data.internal.GoogleProductNameResolver;

import dagger.internal.Factory;

public final class GoogleProductNameResolverProvider implements Factory {
    private final Provider<Fragment> fragmentProvider;

    public GoogleProductNameResolverProvider(Provider<Fragment> provider) {
        this.fragmentProvider = provider;
    }

    public static GoogleProductNameResolverProvider create(Provider<Fragment> provider) {
        return new GoogleProductNameResolverProvider(provider);
    }

    public static GoogleProductNameResolver provideGoogleProductNameResolver(Fragment fragment) {
        // No Preconditions.checkNotNull is applied here, so whatever the module returns is passed
        // on, null included.
        return StreamerSubCancelModule.INSTANCE.providerGoogleNameResolver(fragment);
    }

    @Override
    public GoogleProductNameResolver get() {
        return provideGoogleProductNameResolver((Fragment) this.fragmentProvider.get());
    }
}
