/*
 * Supplies SnsAppSpecifics to a BattlesPendingDialog through Dagger. injectMembers reads the
 * provider once per call and stores the result in the dialog's appSpecifics field through
 * injectAppSpecifics.
 */
package io.wondrous.sns.battles.pending;

import io.wondrous.sns.SnsAppSpecifics;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class BattlesPendingDialog_MembersInjector implements MembersInjector<BattlesPendingDialog> {
  private final Provider<SnsAppSpecifics> appSpecificsProvider;

  public BattlesPendingDialog_MembersInjector(Provider<SnsAppSpecifics> appSpecificsProvider) {
    this.appSpecificsProvider = appSpecificsProvider;
  }

  @Override
  public void injectMembers(BattlesPendingDialog instance) {
    injectAppSpecifics(instance, appSpecificsProvider.get());
  }

  public static MembersInjector<BattlesPendingDialog> create(
      Provider<SnsAppSpecifics> appSpecificsProvider) {
    return new BattlesPendingDialog_MembersInjector(appSpecificsProvider);
  }

  /**
   * Assigns the field directly with no null check. Other code can use it to set the value without
   * going through a provider.
   */
  public static void injectAppSpecifics(BattlesPendingDialog instance,
      SnsAppSpecifics appSpecifics) {
    instance.appSpecifics = appSpecifics;
  }
}
