/*
 * Supplies CurrencyInfoViewModel by combining a Fragment with a ViewModelFactory typed to that
 * view model. get() resolves the fragment provider, then the factory provider, and hands both to
 * the static providesCurrencyInfoViewModel. That method delegates to CurrencyInfoComponent.Module
 * and null-checks the result.
 */
package io.wondrous.sns.currency.di;

import androidx.fragment.app.Fragment;

import com.selvetor.di.viewmodel.ViewModelFactory;

import io.wondrous.sns.currency.CurrencyInfoViewModel;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CurrencyInfoComponent_Module_ProvidesCurrencyInfoViewModelFactory implements Factory<CurrencyInfoViewModel> {
  private final Provider<Fragment> fragmentProvider;

  /**
   * Read only inside get(), once per call, after the fragment provider.
   */
  private final Provider<ViewModelFactory<CurrencyInfoViewModel>> factoryProvider;

  public CurrencyInfoComponent_Module_ProvidesCurrencyInfoViewModelFactory(
      Provider<Fragment> fragmentProvider,
      Provider<ViewModelFactory<CurrencyInfoViewModel>> factoryProvider) {
    this.fragmentProvider = fragmentProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public CurrencyInfoViewModel get() {
    return providesCurrencyInfoViewModel(fragmentProvider.get(), factoryProvider.get());
  }

  public static CurrencyInfoComponent_Module_ProvidesCurrencyInfoViewModelFactory create(
      Provider<Fragment> fragmentProvider,
      Provider<ViewModelFactory<CurrencyInfoViewModel>> factoryProvider) {
    return new CurrencyInfoComponent_Module_ProvidesCurrencyInfoViewModelFactory(fragmentProvider, factoryProvider);
  }

  public static CurrencyInfoViewModel providesCurrencyInfoViewModel(
      Fragment fragment,
      ViewModelFactory<CurrencyInfoViewModel> factory) {
    // checkNotNull throws NullPointerException when the module returns a null view model.
    return Preconditions.checkNotNull(CurrencyInfoComponent.Module.providesCurrencyInfoViewModel(fragment, factory));
  }
}
