/*
 * Supplies RoadblockGenderViewModel through RoadblockGenderComponent.Module.providesViewModel,
 * which receives the current Fragment and a Provider of the view model. The fragment is resolved
 * on each get(), but the view model provider is handed over unresolved, so the module method
 * decides whether and when to call it.
 */
package io.wondrous.sns.profile.roadblock.module.gender;

import androidx.fragment.app.Fragment;

import javax.inject.Provider;

import dagger.internal.Factory;

import unnamed.Checks;

public final class RoadblockGenderComponent_Module_ProvidesViewModelFactory implements Factory<RoadblockGenderViewModel> {
  private final Provider<Fragment> fragmentProvider;

  private final Provider<RoadblockGenderViewModel> providerProvider;

  public RoadblockGenderComponent_Module_ProvidesViewModelFactory(
      Provider<Fragment> fragmentProvider,
      Provider<RoadblockGenderViewModel> providerProvider) {
    this.fragmentProvider = fragmentProvider;
    this.providerProvider = providerProvider;
  }

  @Override
  public RoadblockGenderViewModel get() {
    // providerProvider is passed without calling get(), which leaves view model construction to
    // the module method; resolving it here would build a view model whatever the module then does
    // with it.
    return providesViewModel(fragmentProvider.get(), providerProvider);
  }

  public static RoadblockGenderComponent_Module_ProvidesViewModelFactory create(
      Provider<Fragment> fragmentProvider,
      Provider<RoadblockGenderViewModel> providerProvider) {
    return new RoadblockGenderComponent_Module_ProvidesViewModelFactory(fragmentProvider, providerProvider);
  }

  public static RoadblockGenderViewModel providesViewModel(Fragment fragment,
      Provider<RoadblockGenderViewModel> provider) {
    return Checks.requireNonNull(RoadblockGenderComponent.Module.providesViewModel(fragment, provider));
  }
}
