/*
 * Supplies the large details view model for injection by handing a fragment and its typed factory
 * to the details module's providesLargeViewModel. get() resolves both providers on every call and
 * returns the null-checked result, keeping no state beyond the providers.
 */
package io.wondrous.sns.profile.modular.modules.details;

import androidx.fragment.app.Fragment;

import com.selvetor.di.viewmodel.ViewModelFactory;

import javax.inject.Provider;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class SnsProfileDetails_Module_ProvidesLargeViewModelFactory implements Factory<SnsProfileLargeDetailsViewModel> {
  private final Provider<Fragment> fragmentProvider;

  /**
   * Typed to SnsProfileLargeDetailsViewModel, separate from the plain details view-model factory,
   * so the two view models come from different factories.
   */
  private final Provider<ViewModelFactory<SnsProfileLargeDetailsViewModel>> factoryProvider;

  public SnsProfileDetails_Module_ProvidesLargeViewModelFactory(Provider<Fragment> fragmentProvider,
      Provider<ViewModelFactory<SnsProfileLargeDetailsViewModel>> factoryProvider) {
    this.fragmentProvider = fragmentProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public SnsProfileLargeDetailsViewModel get() {
    return providesLargeViewModel(fragmentProvider.get(), factoryProvider.get());
  }

  public static SnsProfileDetails_Module_ProvidesLargeViewModelFactory create(
      Provider<Fragment> fragmentProvider,
      Provider<ViewModelFactory<SnsProfileLargeDetailsViewModel>> factoryProvider) {
    return new SnsProfileDetails_Module_ProvidesLargeViewModelFactory(fragmentProvider, factoryProvider);
  }

  public static SnsProfileLargeDetailsViewModel providesLargeViewModel(Fragment fragment,
      ViewModelFactory<SnsProfileLargeDetailsViewModel> factory) {
    // Called statically on SnsProfileDetails.Module, while both args methods go through
    // Module.INSTANCE. A null view model fails here with NullPointerException.
    return Preconditions.checkNotNullFromProvides(SnsProfileDetails.Module.providesLargeViewModel(fragment, factory));
  }
}
