/*
 * Dagger factory that supplies CurrencyInfoViewModel from a Fragment and a ViewModelFactory by
 * delegating to CurrencyInfoComponentModule.providesCurrencyInfoViewModel. Both providers are held
 * from construction. Each get resolves the fragment first, then the factory, and passes both to
 * the static method, which rejects a null result before casting.
 */
package io.wondrous.sns.currency;

import androidx.fragment.app.Fragment;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import unnamed.ViewModelFactory;

public final class CurrencyInfoComponentModule_ProvidesCurrencyInfoViewModelFactory implements Factory {
  private final Provider<Fragment> fragmentProvider;

  private final Provider<ViewModelFactory> factoryProvider;

  /**
   * Both providers are stored unresolved, so nothing is created until get runs.
   */
  public CurrencyInfoComponentModule_ProvidesCurrencyInfoViewModelFactory(
      Provider<Fragment> fragmentProvider, Provider<ViewModelFactory> factoryProvider) {
    this.fragmentProvider = fragmentProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public CurrencyInfoViewModel get() {
    // Each call resolves both providers again and asks the module for a view model.
    return providesCurrencyInfoViewModel(fragmentProvider.get(), factoryProvider.get());
  }

  public static CurrencyInfoComponentModule_ProvidesCurrencyInfoViewModelFactory create(
      Provider<Fragment> fragmentProvider, Provider<ViewModelFactory> factoryProvider) {
    return new CurrencyInfoComponentModule_ProvidesCurrencyInfoViewModelFactory(fragmentProvider, factoryProvider);
  }

  public static CurrencyInfoViewModel providesCurrencyInfoViewModel(Fragment fragment,
      ViewModelFactory factory) {
    // The result goes through Preconditions.checkNotNull and is then cast. The cast throws
    // ClassCastException if the module returns another type.
    return (CurrencyInfoViewModel) Preconditions.checkNotNull(CurrencyInfoComponentModule.providesCurrencyInfoViewModel(fragment, factory));
  }
}
