/*
 * Supplies ConsumablesUseBoostViewModel by pairing a Fragment with a ViewModelFactory typed to
 * that view model. get() resolves the fragment provider first and the factory provider second,
 * then hands both to the static providesConsumablesUseBoostViewModel. That method delegates to the
 * module and checks the result. Callers can use the static create and provides methods without
 * holding a factory instance.
 */
package io.wondrous.sns.consumables.useboost;

import androidx.fragment.app.Fragment;

import com.selvetor.di.viewmodel.ViewModelFactory;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ConsumablesUseBoost_ConsumablesUseBoostModule_ProvidesConsumablesUseBoostViewModelFactory
    implements Factory<ConsumablesUseBoostViewModel> {
  private final Provider<Fragment> fragmentProvider;

  /**
   * Resolved inside get() on every call, after the fragment, and no value is kept between calls.
   */
  private final Provider<ViewModelFactory<ConsumablesUseBoostViewModel>> factoryProvider;

  public ConsumablesUseBoost_ConsumablesUseBoostModule_ProvidesConsumablesUseBoostViewModelFactory(
      Provider<Fragment> fragmentProvider,
      Provider<ViewModelFactory<ConsumablesUseBoostViewModel>> factoryProvider) {
    this.fragmentProvider = fragmentProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public ConsumablesUseBoostViewModel get() {
    return providesConsumablesUseBoostViewModel(fragmentProvider.get(), factoryProvider.get());
  }

  public static ConsumablesUseBoost_ConsumablesUseBoostModule_ProvidesConsumablesUseBoostViewModelFactory create(
      Provider<Fragment> fragmentProvider,
      Provider<ViewModelFactory<ConsumablesUseBoostViewModel>> factoryProvider) {
    return new ConsumablesUseBoost_ConsumablesUseBoostModule_ProvidesConsumablesUseBoostViewModelFactory(fragmentProvider, factoryProvider);
  }

  public static ConsumablesUseBoostViewModel providesConsumablesUseBoostViewModel(
      Fragment fragment,
      ViewModelFactory<ConsumablesUseBoostViewModel> factory) {
    // Preconditions.checkNotNull throws NullPointerException if the module returns null, so get()
    // never hands back a null view model.
    return Preconditions.checkNotNull(ConsumablesUseBoost.ConsumablesUseBoostModule.providesConsumablesUseBoostViewModel(fragment, factory));
  }
}
