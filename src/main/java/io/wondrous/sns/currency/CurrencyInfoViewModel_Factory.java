/*
 * Dagger factory for CurrencyInfoViewModel. On each get it resolves an SnsCurrencyDialogInfo from
 * its provider and passes it through newInstance to the view-model constructor. create is the
 * static equivalent of the constructor.
 */
package io.wondrous.sns.currency;

import io.wondrous.sns.economy.SnsCurrencyDialogInfo;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class CurrencyInfoViewModel_Factory implements Factory {
  private final Provider<SnsCurrencyDialogInfo> infoProvider;

  public CurrencyInfoViewModel_Factory(Provider<SnsCurrencyDialogInfo> infoProvider) {
    this.infoProvider = infoProvider;
  }

  @Override
  public CurrencyInfoViewModel get() {
    return newInstance(infoProvider.get());
  }

  public static CurrencyInfoViewModel_Factory create(
      Provider<SnsCurrencyDialogInfo> infoProvider) {
    return new CurrencyInfoViewModel_Factory(infoProvider);
  }

  public static CurrencyInfoViewModel newInstance(SnsCurrencyDialogInfo info) {
    return new CurrencyInfoViewModel(info);
  }
}
