/*
 * Provides SnsCurrencyDialogInfo built from a Fragment. get() takes the fragment from its provider
 * and passes it to providesCurrencyInfo. That method calls CurrencyInfoComponent.Module and
 * rejects a null result.
 */
package io.wondrous.sns.currency.di;

import androidx.fragment.app.Fragment;

import io.wondrous.sns.economy.SnsCurrencyDialogInfo;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CurrencyInfoComponent_Module_ProvidesCurrencyInfoFactory implements Factory<SnsCurrencyDialogInfo> {
  private final Provider<Fragment> fragmentProvider;

  public CurrencyInfoComponent_Module_ProvidesCurrencyInfoFactory(Provider<Fragment> fragmentProvider) {
    this.fragmentProvider = fragmentProvider;
  }

  @Override
  public SnsCurrencyDialogInfo get() {
    return providesCurrencyInfo(fragmentProvider.get());
  }

  public static CurrencyInfoComponent_Module_ProvidesCurrencyInfoFactory create(Provider<Fragment> fragmentProvider) {
    return new CurrencyInfoComponent_Module_ProvidesCurrencyInfoFactory(fragmentProvider);
  }

  /**
   * Callable without a factory instance. It throws NullPointerException if the module yields null.
   */
  public static SnsCurrencyDialogInfo providesCurrencyInfo(Fragment fragment) {
    return Preconditions.checkNotNull(CurrencyInfoComponent.Module.providesCurrencyInfo(fragment));
  }
}
