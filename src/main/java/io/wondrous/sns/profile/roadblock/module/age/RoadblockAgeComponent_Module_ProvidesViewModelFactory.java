/*
 * Supplies RoadblockAgeViewModel by giving the Fragment and the view-model Provider, unresolved,
 * to RoadblockAgeComponent.Module.providesViewModel. The module method therefore controls if and
 * when the view model is actually created. A null result fails the null check.
 */
package io.wondrous.sns.profile.roadblock.module.age;

import androidx.fragment.app.Fragment;

import javax.inject.Provider;

import dagger.internal.Factory;

import dagger.internal.Preconditions;

public final class RoadblockAgeComponent_Module_ProvidesViewModelFactory implements Factory<RoadblockAgeViewModel> {
  private final Provider<Fragment> fragmentProvider;

  /**
   * Kept as a Provider and forwarded as is, never read here.
   */
  private final Provider<RoadblockAgeViewModel> viewModelProvider;

  public RoadblockAgeComponent_Module_ProvidesViewModelFactory(Provider<Fragment> fragmentProvider, Provider<RoadblockAgeViewModel> viewModelProvider) {
    this.fragmentProvider = fragmentProvider;
    this.viewModelProvider = viewModelProvider;
  }

  @Override
  public RoadblockAgeViewModel get() {
    // Only the fragment is resolved before the module call.
    return providesViewModel(fragmentProvider.get(), viewModelProvider);
  }

  public static RoadblockAgeComponent_Module_ProvidesViewModelFactory create(Provider<Fragment> fragmentProvider, Provider<RoadblockAgeViewModel> viewModelProvider) {
    return new RoadblockAgeComponent_Module_ProvidesViewModelFactory(fragmentProvider, viewModelProvider);
  }

  public static RoadblockAgeViewModel providesViewModel(Fragment fragment, Provider<RoadblockAgeViewModel> viewModelProvider) {
    // Throws NullPointerException when the module returns null.
    return Preconditions.checkNotNull(RoadblockAgeComponent.Module.providesViewModel(fragment, viewModelProvider));
  }
}
