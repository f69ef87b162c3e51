/*
 * Builds a UseBoostPreference from SharedPreferences for Dagger. get() resolves the
 * SharedPreferences provider and passes the instance through providesUseBoostPreferencePreference.
 * Here the module method is called on the module's INSTANCE field. The other
 * ConsumablesUseBoostModule calls in this package call it statically on the class.
 */
package io.wondrous.sns.consumables.useboost;

import android.content.SharedPreferences;

import io.wondrous.sns.consumables.useboost.data.UseBoostPreference;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ConsumablesUseBoost_ConsumablesUseBoostModule_ProvidesUseBoostPreferencePreferenceFactory implements Factory<UseBoostPreference> {
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public ConsumablesUseBoost_ConsumablesUseBoostModule_ProvidesUseBoostPreferencePreferenceFactory(Provider<SharedPreferences> sharedPreferencesProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public UseBoostPreference get() {
    return providesUseBoostPreferencePreference(sharedPreferencesProvider.get());
  }

  public static ConsumablesUseBoost_ConsumablesUseBoostModule_ProvidesUseBoostPreferencePreferenceFactory create(Provider<SharedPreferences> sharedPreferencesProvider) {
    return new ConsumablesUseBoost_ConsumablesUseBoostModule_ProvidesUseBoostPreferencePreferenceFactory(sharedPreferencesProvider);
  }

  public static UseBoostPreference providesUseBoostPreferencePreference(SharedPreferences preferences) {
    // A null UseBoostPreference from the module makes checkNotNull throw NullPointerException.
    // Each call asks the module afresh, so this class keeps no single preference object.
    return Preconditions.checkNotNull(ConsumablesUseBoost.ConsumablesUseBoostModule.INSTANCE.providesUseBoostPreferencePreference(preferences));
  }
}
