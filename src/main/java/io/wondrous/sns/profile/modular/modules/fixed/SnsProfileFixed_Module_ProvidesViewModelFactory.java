package io.wondrous.sns.profile.modular.modules.fixed;

import androidx.fragment.app.Fragment;

import com.selvetor.di.viewmodel.a;

import javax.inject.Provider;

import unnamed.jc8;
import unnamed.od3;

/**
 * Supplies SnsProfileFixedViewModel from a fragment and a factory through the module's
 * providesViewModel.
 */
public final class SnsProfileFixed_Module_ProvidesViewModelFactory implements od3<SnsProfileFixedViewModel> {
  private final Provider<Fragment> fragmentProvider;

  private final Provider<a<SnsProfileFixedViewModel>> factoryProvider;

  public SnsProfileFixed_Module_ProvidesViewModelFactory(Provider<Fragment> fragmentProvider,
      Provider<a<SnsProfileFixedViewModel>> factoryProvider) {
    this.fragmentProvider = fragmentProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public SnsProfileFixedViewModel get() {
    return providesViewModel(fragmentProvider.get(), factoryProvider.get());
  }

  public static SnsProfileFixed_Module_ProvidesViewModelFactory create(
      Provider<Fragment> fragmentProvider,
      Provider<a<SnsProfileFixedViewModel>> factoryProvider) {
    return new SnsProfileFixed_Module_ProvidesViewModelFactory(fragmentProvider, factoryProvider);
  }

  public static SnsProfileFixedViewModel providesViewModel(Fragment fragment,
      a<SnsProfileFixedViewModel> factory) {
    return jc8.e(SnsProfileFixed.Module.providesViewModel(fragment, factory));
  }
}
