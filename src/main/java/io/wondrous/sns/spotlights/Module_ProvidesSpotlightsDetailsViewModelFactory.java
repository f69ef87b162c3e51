/*
 * Supplies a SpotlightDetailsViewModel by resolving a Fragment and a
 * ViewModelFactory<SpotlightDetailsViewModel> and passing them, in that order, to
 * Module.providesSpotlightsDetailsViewModel. Nothing is cached; each get() repeats the provider
 * lookups and the module call.
 */
package io.wondrous.sns.spotlights;

import androidx.fragment.app.Fragment;

import com.selvetor.di.viewmodel.ViewModelFactory;

import javax.inject.Provider;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class Module_ProvidesSpotlightsDetailsViewModelFactory implements Factory<SpotlightDetailsViewModel> {
  private final Provider<Fragment> fragmentProvider;

  /**
   * Its type parameter matches the view model type this factory returns.
   */
  private final Provider<ViewModelFactory<SpotlightDetailsViewModel>> factoryProvider;

  public Module_ProvidesSpotlightsDetailsViewModelFactory(Provider<Fragment> fragmentProvider,
      Provider<ViewModelFactory<SpotlightDetailsViewModel>> factoryProvider) {
    this.fragmentProvider = fragmentProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public SpotlightDetailsViewModel get() {
    return providesSpotlightsDetailsViewModel(fragmentProvider.get(), factoryProvider.get());
  }

  public static Module_ProvidesSpotlightsDetailsViewModelFactory create(
      Provider<Fragment> fragmentProvider,
      Provider<ViewModelFactory<SpotlightDetailsViewModel>> factoryProvider) {
    return new Module_ProvidesSpotlightsDetailsViewModelFactory(fragmentProvider, factoryProvider);
  }

  /**
   * Static form for callers holding the arguments directly; the module result is returned as-is,
   * or NullPointerException is thrown if it is null.
   */
  public static SpotlightDetailsViewModel providesSpotlightsDetailsViewModel(Fragment fragment,
      ViewModelFactory<SpotlightDetailsViewModel> factory) {
    return Preconditions.checkNotNullFromProvides(Module.providesSpotlightsDetailsViewModel(fragment, factory));
  }
}
