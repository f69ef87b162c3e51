package io.wondrous.sns.spotlights;

import androidx.fragment.app.Fragment;

import com.selvetor.di.viewmodel.a;

import javax.inject.Provider;

import unnamed.jc8;
import unnamed.od3;

/**
 * Supplies a SpotlightDetailsViewModel from a fragment and an a<SpotlightDetailsViewModel>. Only
 * the providers are stored.
 */
public final class Module_ProvidesSpotlightsDetailsViewModelFactory implements od3<SpotlightDetailsViewModel> {
  private final Provider<Fragment> fragmentProvider;

  private final Provider<a<SpotlightDetailsViewModel>> factoryProvider;

  public Module_ProvidesSpotlightsDetailsViewModelFactory(Provider<Fragment> fragmentProvider,
      Provider<a<SpotlightDetailsViewModel>> factoryProvider) {
    this.fragmentProvider = fragmentProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public SpotlightDetailsViewModel get() {
    // Fragment, then factory, are resolved on every call. This class caches no view model.
    return providesSpotlightsDetailsViewModel(fragmentProvider.get(), factoryProvider.get());
  }

  public static Module_ProvidesSpotlightsDetailsViewModelFactory create(
      Provider<Fragment> fragmentProvider,
      Provider<a<SpotlightDetailsViewModel>> factoryProvider) {
    return new Module_ProvidesSpotlightsDetailsViewModelFactory(fragmentProvider, factoryProvider);
  }

  /**
   * Static entry used by get(), for callers that already hold both arguments.
   */
  public static SpotlightDetailsViewModel providesSpotlightsDetailsViewModel(Fragment fragment,
      a<SpotlightDetailsViewModel> factory) {
    return jc8.e(Module.providesSpotlightsDetailsViewModel(fragment, factory));
  }
}
