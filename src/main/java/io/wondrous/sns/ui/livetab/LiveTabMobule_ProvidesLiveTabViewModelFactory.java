/*
 * Builds the live tab's view model for Dagger. It pulls a Fragment and a ViewModelFactory from two
 * providers and passes both to the static providesLiveTabViewModel method of LiveTabMobule. The
 * static helper here can also be called directly with ready objects, bypassing the providers.
 */
package io.wondrous.sns.ui.livetab;

import androidx.fragment.app.Fragment;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import unnamed.ViewModelFactory;

public final class LiveTabMobule_ProvidesLiveTabViewModelFactory implements Factory<LiveTabViewModel> {
  private final Provider<Fragment> fragmentProvider;

  private final Provider<ViewModelFactory> factoryProvider;

  public LiveTabMobule_ProvidesLiveTabViewModelFactory(
      Provider<Fragment> fragmentProvider, Provider<ViewModelFactory> factoryProvider) {
    this.fragmentProvider = fragmentProvider;
    this.factoryProvider = factoryProvider;
  }

  public static LiveTabMobule_ProvidesLiveTabViewModelFactory create(
      Provider<Fragment> fragmentProvider, Provider<ViewModelFactory> factoryProvider) {
    return new LiveTabMobule_ProvidesLiveTabViewModelFactory(fragmentProvider, factoryProvider);
  }

  public static LiveTabViewModel providesLiveTabViewModel(Fragment fragment,
      ViewModelFactory factory) {
    // The module's result goes through Preconditions.checkNotNullFromProvides, and the cast restores the
    // LiveTabViewModel type on the value it returns.
    return (LiveTabViewModel) Preconditions.checkNotNullFromProvides(LiveTabMobule.providesLiveTabViewModel(fragment, factory));
  }

  @Override
  public LiveTabViewModel get() {
    // Both providers are queried on every get, fragment first, so nothing is cached here. If the
    // module method returns null, the null check throws instead of returning.
    return providesLiveTabViewModel(fragmentProvider.get(), factoryProvider.get());
  }
}
