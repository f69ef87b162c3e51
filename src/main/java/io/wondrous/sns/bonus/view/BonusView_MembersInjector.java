/*
 * Sets the preference field of a BonusView by assigning a value obtained from a Provider.
 * injectMembers resolves the provider once per call and delegates to the static setter, which can
 * also be used on its own with an already resolved value.
 */
package io.wondrous.sns.bonus.view;

import io.wondrous.sns.bonus.StreamerBonusProgressPreference;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class BonusView_MembersInjector implements MembersInjector<BonusView> {
  private final Provider<StreamerBonusProgressPreference> bonusProgressPreferenceProvider;

  public BonusView_MembersInjector(
      Provider<StreamerBonusProgressPreference> bonusProgressPreferenceProvider) {
    this.bonusProgressPreferenceProvider = bonusProgressPreferenceProvider;
  }

  public static MembersInjector<BonusView> create(
      Provider<StreamerBonusProgressPreference> bonusProgressPreferenceProvider) {
    return new BonusView_MembersInjector(bonusProgressPreferenceProvider);
  }

  @Override
  public void injectMembers(BonusView instance) {
    // A fresh get() runs on each injection, so whether instances share one preference depends on
    // how the provider is scoped.
    injectBonusProgressPreference(instance, bonusProgressPreferenceProvider.get());
  }

  public static void injectBonusProgressPreference(BonusView instance,
      StreamerBonusProgressPreference bonusProgressPreference) {
    instance.bonusProgressPreference = bonusProgressPreference;
  }
}
