/*
 * Dagger factory that supplies SnsCurrencyDialogInfo by resolving a Fragment and delegating to
 * CurrencyInfoComponentModule.providesCurrencyInfo. get pulls the fragment from its provider on
 * every call and routes it through the static providesCurrencyInfo. Callers that already hold a
 * fragment can call that static method directly and skip the provider.
 */
package io.wondrous.sns.currency;

import androidx.fragment.app.Fragment;

import io.wondrous.sns.economy.SnsCurrencyDialogInfo;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CurrencyInfoComponentModule_ProvidesCurrencyInfoFactory implements Factory {
  private final Provider<Fragment> fragmentProvider;

  public CurrencyInfoComponentModule_ProvidesCurrencyInfoFactory(
      Provider<Fragment> fragmentProvider) {
    this.fragmentProvider = fragmentProvider;
  }

  @Override
  public SnsCurrencyDialogInfo get() {
    return providesCurrencyInfo(fragmentProvider.get());
  }

  public static CurrencyInfoComponentModule_ProvidesCurrencyInfoFactory create(
      Provider<Fragment> fragmentProvider) {
    return new CurrencyInfoComponentModule_ProvidesCurrencyInfoFactory(fragmentProvider);
  }

  /**
   * The module's result is passed through Preconditions.checkNotNull and then cast back to
   * SnsCurrencyDialogInfo.
   */
  public static SnsCurrencyDialogInfo providesCurrencyInfo(Fragment fragment) {
    // A null result from the module is rejected here with NullPointerException, so it never
    // reaches the code that receives the dialog info.
    return (SnsCurrencyDialogInfo) Preconditions.checkNotNull(CurrencyInfoComponentModule.providesCurrencyInfo(fragment));
  }
}
