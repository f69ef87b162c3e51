/*
 * Supplies a UseBoostPreference built from SharedPreferences rather than from a Fragment. get()
 * reads the SharedPreferences from its provider and passes it to the module, and
 * Preconditions.checkNotNull rejects a null preference with a NullPointerException.
 */
package io.wondrous.sns.consumables;

import android.content.SharedPreferences;

import io.wondrous.sns.consumables.useboost.data.UseBoostPreference;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class Consumables_ConsumablesModule_ProvidesUseBoostPreferencePreferenceFactory implements Factory<UseBoostPreference> {
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public Consumables_ConsumablesModule_ProvidesUseBoostPreferencePreferenceFactory(
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public UseBoostPreference get() {
    // The SharedPreferences provider is queried on each call, so every get() goes through the
    // module again.
    return providesUseBoostPreferencePreference(sharedPreferencesProvider.get());
  }

  public static Consumables_ConsumablesModule_ProvidesUseBoostPreferencePreferenceFactory create(
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new Consumables_ConsumablesModule_ProvidesUseBoostPreferencePreferenceFactory(sharedPreferencesProvider);
  }

  public static UseBoostPreference providesUseBoostPreferencePreference(
      SharedPreferences sharedPreferences) {
    // The module method is invoked on the INSTANCE field of Consumables.ConsumablesModule rather
    // than statically, unlike the static module calls used by the other factories.
    return Preconditions.checkNotNull(Consumables.ConsumablesModule.INSTANCE.providesUseBoostPreferencePreference(sharedPreferences));
  }
}
