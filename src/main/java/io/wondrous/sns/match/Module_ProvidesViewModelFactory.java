/*
 * Supplies a MatchViewModel by taking a Fragment and a MatchViewModel-typed ViewModelFactory from
 * their providers and passing them to Module.providesViewModel in this package. Both the injector
 * path through get() and the static providesViewModel route reach the same module method.
 */
package io.wondrous.sns.match;

import androidx.fragment.app.Fragment;

import com.selvetor.di.viewmodel.ViewModelFactory;

import javax.inject.Provider;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class Module_ProvidesViewModelFactory implements Factory<MatchViewModel> {
    private final Provider<Fragment> fragmentProvider;

    private final Provider<ViewModelFactory<MatchViewModel>> factoryProvider;

    public Module_ProvidesViewModelFactory(Provider<Fragment> fragmentProvider,
                                                      Provider<ViewModelFactory<MatchViewModel>> factoryProvider) {
        this.fragmentProvider = fragmentProvider;
        this.factoryProvider = factoryProvider;
    }

    @Override
    public MatchViewModel get() {
        // Each call fetches the fragment, then the factory, and reruns the module method. Reuse of
        // a view model is up to the module.
        return providesViewModel(fragmentProvider.get(), factoryProvider.get());
    }

    public static Module_ProvidesViewModelFactory create(Provider<Fragment> fragmentProvider,
                                                                    Provider<ViewModelFactory<MatchViewModel>> factoryProvider) {
        return new Module_ProvidesViewModelFactory(fragmentProvider, factoryProvider);
    }

    /**
     * Static form for callers holding both values; the module's result goes through Preconditions.checkNotNullFromProvides.
     */
    public static MatchViewModel providesViewModel(Fragment fragment, ViewModelFactory<MatchViewModel> factory) {
        // If the module yields null, checkNotNullFromProvides throws a NullPointerException
        // instead of returning it.
        return Preconditions.checkNotNullFromProvides(Module.providesViewModel(fragment, factory));
    }
}
