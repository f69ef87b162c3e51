/*
 * Builds a RoadblockInterestedViewModel by passing the current Fragment and its own view model
 * provider to RoadblockInterestedComponent.Module.providesViewModel. It fails fast if the module
 * returns null.
 */
package io.wondrous.sns.profile.roadblock.module.interested;

import androidx.fragment.app.Fragment;

import javax.inject.Provider;

import dagger.internal.Factory;

import dagger.internal.Preconditions;

public final class RoadblockInterestedComponent_Module_ProvidesViewModelFactory implements Factory<RoadblockInterestedViewModel> {
  private final Provider<Fragment> fragmentProvider;

  /**
   * This is handed to the module as a Provider, not resolved here, so the module decides whether
   * and when a view model instance is constructed.
   */
  private final Provider<RoadblockInterestedViewModel> providerProvider;

  public RoadblockInterestedComponent_Module_ProvidesViewModelFactory(
      Provider<Fragment> fragmentProvider,
      Provider<RoadblockInterestedViewModel> providerProvider) {
    this.fragmentProvider = fragmentProvider;
    this.providerProvider = providerProvider;
  }

  public static RoadblockInterestedComponent_Module_ProvidesViewModelFactory create(
      Provider<Fragment> fragmentProvider,
      Provider<RoadblockInterestedViewModel> providerProvider) {
    return new RoadblockInterestedComponent_Module_ProvidesViewModelFactory(fragmentProvider, providerProvider);
  }

  /**
   * A null result from the module throws NullPointerException rather than reaching the fragment.
   */
  public static RoadblockInterestedViewModel providesViewModel(Fragment fragment,
      Provider<RoadblockInterestedViewModel> provider) {
    return Preconditions.checkNotNull(RoadblockInterestedComponent.Module.providesViewModel(fragment, provider));
  }

  @Override
  public RoadblockInterestedViewModel get() {
    return providesViewModel(fragmentProvider.get(), providerProvider);
  }
}
