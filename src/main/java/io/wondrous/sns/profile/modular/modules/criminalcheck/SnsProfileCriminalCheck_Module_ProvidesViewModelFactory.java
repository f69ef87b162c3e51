/*
 * Supplies the criminal-check view model for injection. get() resolves the fragment, then the
 * view-model factory, and gives both to the criminal-check module's providesViewModel, whose
 * result is null-checked before it is returned. Nothing is stored apart from the two providers, so
 * each get() asks the module again.
 */
package io.wondrous.sns.profile.modular.modules.criminalcheck;

import androidx.fragment.app.Fragment;

import com.selvetor.di.viewmodel.ViewModelFactory;

import javax.inject.Provider;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class SnsProfileCriminalCheck_Module_ProvidesViewModelFactory implements Factory<SnsProfileCriminalCheckViewModel> {
  private final Provider<Fragment> fragmentProvider;

  /**
   * Typed to the criminal-check view model, so it cannot be swapped with a factory for another
   * module's view model.
   */
  private final Provider<ViewModelFactory<SnsProfileCriminalCheckViewModel>> factoryProvider;

  public SnsProfileCriminalCheck_Module_ProvidesViewModelFactory(
      Provider<Fragment> fragmentProvider,
      Provider<ViewModelFactory<SnsProfileCriminalCheckViewModel>> factoryProvider) {
    this.fragmentProvider = fragmentProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public SnsProfileCriminalCheckViewModel get() {
    // Both providers are queried at call time rather than in the constructor, so this factory can
    // be built before a fragment exists.
    return providesViewModel(fragmentProvider.get(), factoryProvider.get());
  }

  public static SnsProfileCriminalCheck_Module_ProvidesViewModelFactory create(
      Provider<Fragment> fragmentProvider,
      Provider<ViewModelFactory<SnsProfileCriminalCheckViewModel>> factoryProvider) {
    return new SnsProfileCriminalCheck_Module_ProvidesViewModelFactory(fragmentProvider, factoryProvider);
  }

  public static SnsProfileCriminalCheckViewModel providesViewModel(Fragment fragment,
      ViewModelFactory<SnsProfileCriminalCheckViewModel> factory) {
    // checkNotNullFromProvides turns a null from the module into a NullPointerException at this
    // point.
    return Preconditions.checkNotNullFromProvides(SnsProfileCriminalCheck.Module.providesViewModel(fragment, factory));
  }
}
