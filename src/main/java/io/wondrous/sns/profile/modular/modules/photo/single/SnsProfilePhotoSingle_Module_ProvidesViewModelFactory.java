/*
 * Produces a SnsProfilePhotoSingleViewModel by passing a fragment and a ViewModelFactory for that
 * type to SnsProfilePhotoSingle.Module.providesViewModel. get() reads both stored Providers and
 * forwards their values to the static method. The static method performs the module call and the
 * null check. Building the object through the constructor or create reads neither provider.
 */
package io.wondrous.sns.profile.modular.modules.photo.single;

import androidx.fragment.app.Fragment;

import com.selvetor.di.viewmodel.ViewModelFactory;

import javax.inject.Provider;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class SnsProfilePhotoSingle_Module_ProvidesViewModelFactory implements Factory<SnsProfilePhotoSingleViewModel> {
  private final Provider<Fragment> fragmentProvider;

  private final Provider<ViewModelFactory<SnsProfilePhotoSingleViewModel>> factoryProvider;

  public SnsProfilePhotoSingle_Module_ProvidesViewModelFactory(Provider<Fragment> fragmentProvider,
      Provider<ViewModelFactory<SnsProfilePhotoSingleViewModel>> factoryProvider) {
    this.fragmentProvider = fragmentProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public SnsProfilePhotoSingleViewModel get() {
    // Each call reads the fragment provider, then the factory provider, and calls the module
    // again, because this class stores no result.
    return providesViewModel(fragmentProvider.get(), factoryProvider.get());
  }

  public static SnsProfilePhotoSingle_Module_ProvidesViewModelFactory create(
      Provider<Fragment> fragmentProvider, Provider<ViewModelFactory<SnsProfilePhotoSingleViewModel>> factoryProvider) {
    return new SnsProfilePhotoSingle_Module_ProvidesViewModelFactory(fragmentProvider, factoryProvider);
  }

  public static SnsProfilePhotoSingleViewModel providesViewModel(Fragment fragment,
      ViewModelFactory<SnsProfilePhotoSingleViewModel> factory) {
    // Here the module method is called statically, while the args factory in the same package goes
    // through INSTANCE. A null result becomes a NullPointerException.
    return Preconditions.checkNotNullFromProvides(SnsProfilePhotoSingle.Module.providesViewModel(fragment, factory));
  }
}
