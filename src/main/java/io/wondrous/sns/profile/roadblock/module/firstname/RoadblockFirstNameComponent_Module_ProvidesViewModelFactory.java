/*
 * Supplies the first-name view model by reading the current Fragment and a ViewModelFactory from
 * their providers on each get() and passing both to
 * RoadblockFirstNameComponent.Module.providesViewModel. Here the factory is resolved before the
 * call, while the gender module is handed an unresolved Provider instead.
 */
package io.wondrous.sns.profile.roadblock.module.firstname;

import androidx.fragment.app.Fragment;

import com.selvetor.di.viewmodel.ViewModelFactory;

import javax.inject.Provider;

import dagger.internal.Factory;

import unnamed.Checks;

public final class RoadblockFirstNameComponent_Module_ProvidesViewModelFactory implements Factory<RoadblockFirstNameViewModel> {
  private final Provider<Fragment> fragmentProvider;

  private final Provider<ViewModelFactory<RoadblockFirstNameViewModel>> factoryProvider;

  public RoadblockFirstNameComponent_Module_ProvidesViewModelFactory(
      Provider<Fragment> fragmentProvider,
      Provider<ViewModelFactory<RoadblockFirstNameViewModel>> factoryProvider) {
    this.fragmentProvider = fragmentProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public RoadblockFirstNameViewModel get() {
    // Both providers are read in argument order, fragment first, before the module method runs,
    // and nothing is kept between calls.
    return providesViewModel(fragmentProvider.get(), factoryProvider.get());
  }

  public static RoadblockFirstNameComponent_Module_ProvidesViewModelFactory create(
      Provider<Fragment> fragmentProvider,
      Provider<ViewModelFactory<RoadblockFirstNameViewModel>> factoryProvider) {
    return new RoadblockFirstNameComponent_Module_ProvidesViewModelFactory(fragmentProvider, factoryProvider);
  }

  public static RoadblockFirstNameViewModel providesViewModel(Fragment fragment,
      ViewModelFactory<RoadblockFirstNameViewModel> factory) {
    return Checks.requireNonNull(RoadblockFirstNameComponent.Module.providesViewModel(fragment, factory));
  }
}
