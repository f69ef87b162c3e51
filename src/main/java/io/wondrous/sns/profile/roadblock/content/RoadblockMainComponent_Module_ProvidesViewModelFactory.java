/*
 * Supplies RoadblockMainViewModel by passing the Fragment and the view-model Provider itself to
 * RoadblockMainComponent.Module.providesViewModel. That module method, not this factory, decides
 * whether and when the provider's get is called. A null result fails the null check.
 */
package io.wondrous.sns.profile.roadblock.content;

import androidx.fragment.app.Fragment;

import javax.inject.Provider;

import dagger.internal.Factory;

import dagger.internal.Preconditions;

public final class RoadblockMainComponent_Module_ProvidesViewModelFactory implements Factory<RoadblockMainViewModel> {
  private final Provider<Fragment> fragmentProvider;

  /**
   * Holds the view model's own provider, which is forwarded as is rather than read here.
   */
  private final Provider<RoadblockMainViewModel> viewModelProvider;

  public RoadblockMainComponent_Module_ProvidesViewModelFactory(Provider<Fragment> fragmentProvider, Provider<RoadblockMainViewModel> viewModelProvider) {
    this.fragmentProvider = fragmentProvider;
    this.viewModelProvider = viewModelProvider;
  }

  @Override
  public RoadblockMainViewModel get() {
    // Only the fragment is resolved at this point, and viewModelProvider goes through unresolved.
    return providesViewModel(fragmentProvider.get(), viewModelProvider);
  }

  public static RoadblockMainComponent_Module_ProvidesViewModelFactory create(Provider<Fragment> fragmentProvider, Provider<RoadblockMainViewModel> viewModelProvider) {
    return new RoadblockMainComponent_Module_ProvidesViewModelFactory(fragmentProvider, viewModelProvider);
  }

  public static RoadblockMainViewModel providesViewModel(Fragment fragment, Provider<RoadblockMainViewModel> viewModelProvider) {
    // Throws NullPointerException when the module method returns null.
    return Preconditions.checkNotNull(RoadblockMainComponent.Module.providesViewModel(fragment, viewModelProvider));
  }
}
