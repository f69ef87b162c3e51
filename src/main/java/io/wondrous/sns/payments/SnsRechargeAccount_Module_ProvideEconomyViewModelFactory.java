/*
 * Supplies an EconomyViewModel by passing a Fragment and an EconomyViewModel factory to
 * SnsRechargeAccount.Module.provideEconomyViewModel. That method scopes the view model to the
 * fragment through ViewModelProvider. get() resolves both providers on each call, and the static
 * method rejects a null result through Preconditions.checkNotNullFromProvides.
 */
package io.wondrous.sns.payments;

import androidx.fragment.app.Fragment;

import com.selvetor.di.viewmodel.ViewModelFactory;

import io.wondrous.sns.economy.EconomyViewModel;

import javax.inject.Provider;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class SnsRechargeAccount_Module_ProvideEconomyViewModelFactory implements Factory<EconomyViewModel> {
  private final Provider<Fragment> fragmentProvider;

  private final Provider<ViewModelFactory<EconomyViewModel>> factoryProvider;

  public SnsRechargeAccount_Module_ProvideEconomyViewModelFactory(
      Provider<Fragment> fragmentProvider, Provider<ViewModelFactory<EconomyViewModel>> factoryProvider) {
    this.fragmentProvider = fragmentProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public EconomyViewModel get() {
    // A new ViewModelProvider is built on each call, but the same fragment still yields its stored
    // view model.
    return provideEconomyViewModel(fragmentProvider.get(), factoryProvider.get());
  }

  public static SnsRechargeAccount_Module_ProvideEconomyViewModelFactory create(
      Provider<Fragment> fragmentProvider, Provider<ViewModelFactory<EconomyViewModel>> factoryProvider) {
    return new SnsRechargeAccount_Module_ProvideEconomyViewModelFactory(fragmentProvider, factoryProvider);
  }

  public static EconomyViewModel provideEconomyViewModel(Fragment fragment,
      ViewModelFactory<EconomyViewModel> factory) {
    // The null check applies only to the module's result, not to the fragment or factory.
    return Preconditions.checkNotNullFromProvides(SnsRechargeAccount.Module.provideEconomyViewModel(fragment, factory));
  }
}
