package io.wondrous.sns.battles.di;

import androidx.fragment.app.Fragment;

import com.selvetor.di.viewmodel.a;

import io.wondrous.sns.battles.start.BattlesStartViewModel;

import javax.inject.Provider;

import unnamed.jc8;
import unnamed.od3;

/**
 * Supplies a BattlesStartViewModel. Nothing is stored beyond the two providers, so every get()
 * obtains the view model through the module again.
 */
public final class BattlesStartModule_ProvidesBattlesStartViewModelFactory implements od3<BattlesStartViewModel> {
  private final Provider<Fragment> fragmentProvider;

  private final Provider<a<BattlesStartViewModel>> factoryProvider;

  public BattlesStartModule_ProvidesBattlesStartViewModelFactory(Provider<Fragment> fragmentProvider,
      Provider<a<BattlesStartViewModel>> factoryProvider) {
    this.fragmentProvider = fragmentProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public BattlesStartViewModel get() {
    return providesBattlesStartViewModel(fragmentProvider.get(), factoryProvider.get());
  }

  public static BattlesStartModule_ProvidesBattlesStartViewModelFactory create(
      Provider<Fragment> fragmentProvider, Provider<a<BattlesStartViewModel>> factoryProvider) {
    return new BattlesStartModule_ProvidesBattlesStartViewModelFactory(fragmentProvider, factoryProvider);
  }

  public static BattlesStartViewModel providesBattlesStartViewModel(Fragment fragment,
      a<BattlesStartViewModel> factory) {
    // Callers that already hold both dependencies can use this directly and skip the providers.
    return jc8.e(BattlesStartModule.providesBattlesStartViewModel(fragment, factory));
  }
}
