/*
 * Yields a RoadblockLocationViewModel by giving
 * RoadblockLocationComponent.Module.providesViewModel the current Fragment plus an unresolved view
 * model provider. It then rejects a null result.
 */
package io.wondrous.sns.profile.roadblock.module.location;

import androidx.fragment.app.Fragment;

import javax.inject.Provider;

import dagger.internal.Factory;

import dagger.internal.Preconditions;

public final class RoadblockLocationComponent_Module_ProvidesViewModelFactory implements Factory<RoadblockLocationViewModel> {
  private final Provider<Fragment> fragmentProvider;

  /**
   * This is kept as a Provider and forwarded as-is, so the module, not this factory, decides if
   * and when the provider is asked for an instance.
   */
  private final Provider<RoadblockLocationViewModel> providerProvider;

  public RoadblockLocationComponent_Module_ProvidesViewModelFactory(
      Provider<Fragment> fragmentProvider,
      Provider<RoadblockLocationViewModel> providerProvider) {
    this.fragmentProvider = fragmentProvider;
    this.providerProvider = providerProvider;
  }

  public static RoadblockLocationComponent_Module_ProvidesViewModelFactory create(
      Provider<Fragment> fragmentProvider,
      Provider<RoadblockLocationViewModel> providerProvider) {
    return new RoadblockLocationComponent_Module_ProvidesViewModelFactory(fragmentProvider, providerProvider);
  }

  public static RoadblockLocationViewModel providesViewModel(Fragment fragment,
      Provider<RoadblockLocationViewModel> provider) {
    // A null from the module throws NullPointerException before it can be injected.
    return Preconditions.checkNotNull(RoadblockLocationComponent.Module.providesViewModel(fragment, provider));
  }

  @Override
  public RoadblockLocationViewModel get() {
    return providesViewModel(fragmentProvider.get(), providerProvider);
  }
}
