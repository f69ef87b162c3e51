/*
 * Obtains the SnsProfileViewModel for a Fragment: get() fetches the fragment and then a
 * ViewModelFactory for that type, and passes both to the static
 * SnsProfileMain.Module.providesViewModel. Its result is null-checked before being returned, and
 * nothing is cached between calls.
 */
package io.wondrous.sns.profile.modular.main;

import androidx.fragment.app.Fragment;

import com.selvetor.di.viewmodel.ViewModelFactory;

import javax.inject.Provider;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class SnsProfileMain_Module_ProvidesViewModelFactory implements Factory<SnsProfileViewModel> {
  private final Provider<Fragment> fragmentProvider;

  /**
   * Read only inside get(), so constructing this factory neither creates the ViewModelFactory nor
   * touches the fragment.
   */
  private final Provider<ViewModelFactory<SnsProfileViewModel>> factoryProvider;

  public SnsProfileMain_Module_ProvidesViewModelFactory(Provider<Fragment> fragmentProvider,
      Provider<ViewModelFactory<SnsProfileViewModel>> factoryProvider) {
    this.fragmentProvider = fragmentProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public SnsProfileViewModel get() {
    return providesViewModel(fragmentProvider.get(), factoryProvider.get());
  }

  public static SnsProfileMain_Module_ProvidesViewModelFactory create(
      Provider<Fragment> fragmentProvider, Provider<ViewModelFactory<SnsProfileViewModel>> factoryProvider) {
    return new SnsProfileMain_Module_ProvidesViewModelFactory(fragmentProvider, factoryProvider);
  }

  public static SnsProfileViewModel providesViewModel(Fragment fragment,
      ViewModelFactory<SnsProfileViewModel> factory) {
    return Preconditions.checkNotNullFromProvides(SnsProfileMain.Module.providesViewModel(fragment, factory));
  }
}
