/*
 * Produces a SnsProfileBasicInfoViewModel by giving a fragment and a ViewModelFactory for that
 * type to SnsProfileBasicInfo.Module.providesViewModel. The constructor and create only store the
 * two providers. The work happens when get() reads them and forwards both values to the static
 * method, which is also usable directly with concrete arguments.
 */
package io.wondrous.sns.profile.modular.modules.info;

import androidx.fragment.app.Fragment;

import com.selvetor.di.viewmodel.ViewModelFactory;

import javax.inject.Provider;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class SnsProfileBasicInfo_Module_ProvidesViewModelFactory implements Factory<SnsProfileBasicInfoViewModel> {
  private final Provider<Fragment> fragmentProvider;

  private final Provider<ViewModelFactory<SnsProfileBasicInfoViewModel>> factoryProvider;

  public SnsProfileBasicInfo_Module_ProvidesViewModelFactory(Provider<Fragment> fragmentProvider,
      Provider<ViewModelFactory<SnsProfileBasicInfoViewModel>> factoryProvider) {
    this.fragmentProvider = fragmentProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public SnsProfileBasicInfoViewModel get() {
    // Both providers are read on every call, in argument order, and nothing is stored between
    // calls, so repeated calls reach the module each time.
    return providesViewModel(fragmentProvider.get(), factoryProvider.get());
  }

  /**
   * Equivalent to calling the constructor: both providers are forwarded unchanged and no value is
   * read from them yet.
   */
  public static SnsProfileBasicInfo_Module_ProvidesViewModelFactory create(
      Provider<Fragment> fragmentProvider, Provider<ViewModelFactory<SnsProfileBasicInfoViewModel>> factoryProvider) {
    return new SnsProfileBasicInfo_Module_ProvidesViewModelFactory(fragmentProvider, factoryProvider);
  }

  public static SnsProfileBasicInfoViewModel providesViewModel(Fragment fragment,
      ViewModelFactory<SnsProfileBasicInfoViewModel> factory) {
    // The module's result passes through Preconditions.checkNotNullFromProvides before it is returned.
    return Preconditions.checkNotNullFromProvides(SnsProfileBasicInfo.Module.providesViewModel(fragment, factory));
  }
}
