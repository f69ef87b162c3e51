package io.wondrous.sns.match;

import androidx.fragment.app.Fragment;

import com.selvetor.di.viewmodel.a;

import javax.inject.Provider;

import unnamed.jc8;
import unnamed.od3;

/**
 * Supplies the MatchViewModel from the fragment and a factory for that type, both taken from
 * providers.
 */
public final class Module_ProvidesViewModelFactory implements od3<MatchViewModel> {
    private final Provider<Fragment> fragmentProvider;

    private final Provider<a<MatchViewModel>> factoryProvider;

    public Module_ProvidesViewModelFactory(Provider<Fragment> fragmentProvider,
                                                      Provider<a<MatchViewModel>> factoryProvider) {
        this.fragmentProvider = fragmentProvider;
        this.factoryProvider = factoryProvider;
    }

    @Override
    public MatchViewModel get() {
        // Each call reads both providers afresh; this class keeps no view model between calls.
        return providesViewModel(fragmentProvider.get(), factoryProvider.get());
    }

    public static Module_ProvidesViewModelFactory create(Provider<Fragment> fragmentProvider,
                                                                    Provider<a<MatchViewModel>> factoryProvider) {
        return new Module_ProvidesViewModelFactory(fragmentProvider, factoryProvider);
    }

    /**
     * Static form for callers holding both values; the module's result goes through jc8.e.
     */
    public static MatchViewModel providesViewModel(Fragment fragment, a<MatchViewModel> factory) {
        return jc8.e(Module.providesViewModel(fragment, factory));
    }
}
