/*
 * Supplies RoadblockAboutMeViewModel by handing the Fragment and a ViewModelFactory to
 * RoadblockAboutMeComponent.Module.providesViewModel. The main and age modules forward a Provider
 * of the view model, but this one resolves a ViewModelFactory first on every get. The module
 * therefore always receives a ready factory object. A null result fails the null check.
 */
package io.wondrous.sns.profile.roadblock.module.aboutme;

import androidx.fragment.app.Fragment;

import com.selvetor.di.viewmodel.ViewModelFactory;

import javax.inject.Provider;

import dagger.internal.Factory;

import dagger.internal.Preconditions;

public final class RoadblockAboutMeComponent_Module_ProvidesViewModelFactory implements Factory<RoadblockAboutMeViewModel> {
  private final Provider<Fragment> fragmentProvider;

  /**
   * Provides the factory that creates the view model rather than the view model itself.
   */
  private final Provider<ViewModelFactory<RoadblockAboutMeViewModel>> factoryProvider;

  public RoadblockAboutMeComponent_Module_ProvidesViewModelFactory(Provider<Fragment> fragmentProvider, Provider<ViewModelFactory<RoadblockAboutMeViewModel>> factoryProvider) {
    this.fragmentProvider = fragmentProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public RoadblockAboutMeViewModel get() {
    // Both the fragment and the ViewModelFactory are resolved before the module method runs, so a
    // failure in either stops the call.
    return providesViewModel(fragmentProvider.get(), factoryProvider.get());
  }

  public static RoadblockAboutMeComponent_Module_ProvidesViewModelFactory create(Provider<Fragment> fragmentProvider, Provider<ViewModelFactory<RoadblockAboutMeViewModel>> factoryProvider) {
    return new RoadblockAboutMeComponent_Module_ProvidesViewModelFactory(fragmentProvider, factoryProvider);
  }

  public static RoadblockAboutMeViewModel providesViewModel(Fragment fragment, ViewModelFactory<RoadblockAboutMeViewModel> factory) {
    // Throws NullPointerException if the module returns null.
    return Preconditions.checkNotNull(RoadblockAboutMeComponent.Module.providesViewModel(fragment, factory));
  }
}
