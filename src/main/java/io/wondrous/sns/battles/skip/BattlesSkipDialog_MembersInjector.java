/*
 * Supplies a ViewModelProvider.Factory to a BattlesSkipDialog through Dagger. Each injectMembers
 * call reads the provider once and assigns the result to the dialog's factory field.
 */
package io.wondrous.sns.battles.skip;

import androidx.lifecycle.ViewModelProvider;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class BattlesSkipDialog_MembersInjector implements MembersInjector<BattlesSkipDialog> {
  private final Provider<ViewModelProvider.Factory> factoryProvider;

  public BattlesSkipDialog_MembersInjector(Provider<ViewModelProvider.Factory> factoryProvider) {
    this.factoryProvider = factoryProvider;
  }

  @Override
  public void injectMembers(BattlesSkipDialog instance) {
    injectFactory(instance, factoryProvider.get());
  }

  public static MembersInjector<BattlesSkipDialog> create(
      Provider<ViewModelProvider.Factory> factoryProvider) {
    return new BattlesSkipDialog_MembersInjector(factoryProvider);
  }

  /**
   * This is a plain field assignment, so the factory field must be reachable from this package,
   * and a null value is stored unchecked.
   */
  public static void injectFactory(BattlesSkipDialog instance,
      ViewModelProvider.Factory factory) {
    instance.factory = factory;
  }
}
