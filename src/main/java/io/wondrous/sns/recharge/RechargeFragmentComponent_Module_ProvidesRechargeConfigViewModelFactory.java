/*
 * Supplies a RechargeViewModel by handing a fragment and a ViewModelFactory for RechargeViewModel
 * to providesRechargeConfigViewModel on RechargeFragmentComponent.Module.INSTANCE. The stored
 * Providers are resolved on each get(). The static method holds the module call and the null
 * check, so both entry points behave alike.
 */
package io.wondrous.sns.recharge;

import androidx.fragment.app.Fragment;

import com.selvetor.di.viewmodel.ViewModelFactory;

import io.wondrous.sns.economy.RechargeViewModel;

import javax.inject.Provider;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class RechargeFragmentComponent_Module_ProvidesRechargeConfigViewModelFactory implements Factory<RechargeViewModel> {
  private final Provider<Fragment> fragmentProvider;

  private final Provider<ViewModelFactory<RechargeViewModel>> factoryProvider;

  public RechargeFragmentComponent_Module_ProvidesRechargeConfigViewModelFactory(
      Provider<Fragment> fragmentProvider, Provider<ViewModelFactory<RechargeViewModel>> factoryProvider) {
    this.fragmentProvider = fragmentProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public RechargeViewModel get() {
    // Both providers are read anew on every call and no view model is stored here, so repeated
    // calls reach the module each time.
    return providesRechargeConfigViewModel(fragmentProvider.get(), factoryProvider.get());
  }

  public static RechargeFragmentComponent_Module_ProvidesRechargeConfigViewModelFactory create(
      Provider<Fragment> fragmentProvider, Provider<ViewModelFactory<RechargeViewModel>> factoryProvider) {
    return new RechargeFragmentComponent_Module_ProvidesRechargeConfigViewModelFactory(fragmentProvider, factoryProvider);
  }

  public static RechargeViewModel providesRechargeConfigViewModel(Fragment fragment,
      ViewModelFactory<RechargeViewModel> factory) {
    // The module is reached through its INSTANCE field, and a null result makes
    // checkNotNullFromProvides throw a NullPointerException.
    return Preconditions.checkNotNullFromProvides(RechargeFragmentComponent.Module.INSTANCE.providesRechargeConfigViewModel(fragment, factory));
  }
}
