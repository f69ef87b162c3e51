/*
 * A dependency-injection factory for the bingo arguments: get() resolves the fragment from its
 * provider on every call and passes it to the bingo module's provides method, so no arguments are
 * cached.
 */
package unnamed;

import androidx.fragment.app.Fragment;

import javax.inject.Provider;

import sns.bingo.SnsBingoArgs;
import sns.bingo.SnsBingoMainModule;
import dagger.internal.Preconditions;
import dagger.internal.Factory;

/**
 * Provides the bingo screen's arguments, read from the fragment on each get().
 */
public final class FragmentSourceProviderFactory implements Factory<SnsBingoArgs> {
    private final Provider<Fragment> fragmentProvider;

    public FragmentSourceProviderFactory(Provider<Fragment> fragmentProvider) {
        this.fragmentProvider = fragmentProvider;
    }

    public static FragmentSourceProviderFactory create(Provider<Fragment> fragmentProvider) {
        return new FragmentSourceProviderFactory(fragmentProvider);
    }

    public static SnsBingoArgs providesBingoArgs(Fragment fragment) {
        // checkNotNullFromProvides throws when the module method returns null, so missing bingo
        // arguments fail here instead of reaching an injected field as null.
        return Preconditions.checkNotNullFromProvides(SnsBingoMainModule.providesBingoArgs(fragment));
    }

    @Override
    public SnsBingoArgs get() {
        return providesBingoArgs(fragmentProvider.get());
    }
}
