/*
 * Supplies the standard details view model for injection. get() resolves the fragment, then the
 * view-model factory, and passes both to the details module's providesViewModel, returning its
 * result only once it is non-null. No instance is kept between calls.
 */
package io.wondrous.sns.profile.modular.modules.details;

import androidx.fragment.app.Fragment;

import com.selvetor.di.viewmodel.ViewModelFactory;

import javax.inject.Provider;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class SnsProfileDetails_Module_ProvidesViewModelFactory implements Factory<SnsProfileDetailsViewModel> {
  private final Provider<Fragment> fragmentProvider;

  private final Provider<ViewModelFactory<SnsProfileDetailsViewModel>> factoryProvider;

  public SnsProfileDetails_Module_ProvidesViewModelFactory(Provider<Fragment> fragmentProvider,
      Provider<ViewModelFactory<SnsProfileDetailsViewModel>> factoryProvider) {
    this.fragmentProvider = fragmentProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public SnsProfileDetailsViewModel get() {
    // The static providesViewModel is shared with direct callers, so both routes apply the same
    // null check.
    return providesViewModel(fragmentProvider.get(), factoryProvider.get());
  }

  public static SnsProfileDetails_Module_ProvidesViewModelFactory create(
      Provider<Fragment> fragmentProvider,
      Provider<ViewModelFactory<SnsProfileDetailsViewModel>> factoryProvider) {
    return new SnsProfileDetails_Module_ProvidesViewModelFactory(fragmentProvider, factoryProvider);
  }

  public static SnsProfileDetailsViewModel providesViewModel(Fragment fragment,
      ViewModelFactory<SnsProfileDetailsViewModel> factory) {
    // checkNotNullFromProvides throws NullPointerException if the module yields null.
    return Preconditions.checkNotNullFromProvides(SnsProfileDetails.Module.providesViewModel(fragment, factory));
  }
}
