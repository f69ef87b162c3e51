/*
 * Supplies TmgSettingsRepository instances for Dagger, wiring in SharedPreferences, the broadcast
 * hearts visibility preference and TmgConfigRepository. Providers are stored at construction and
 * resolved only inside get(), so building the factory touches none of the dependencies. Each get()
 * then resolves all three and passes them through newInstance to the repository constructor.
 */
package io.wondrous.sns.data;

import android.content.SharedPreferences;

import io.wondrous.sns.data.broadcast.BroadcastHeartsVisibilityPreference;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class TmgSettingsRepository_Factory implements Factory {
  private final Provider<SharedPreferences> preferencesProvider;

  /**
   * Typed BroadcastHeartsVisibilityPreference; newInstance receives its value as
   * heartsEnabledPreference.
   */
  private final Provider<BroadcastHeartsVisibilityPreference> heartsEnabledPreferenceProvider;

  /**
   * Requires the concrete TmgConfigRepository, not the ConfigRepository type that the spotlights
   * and subscriptions factories take.
   */
  private final Provider<TmgConfigRepository> configRepositoryProvider;

  public TmgSettingsRepository_Factory(
      Provider<SharedPreferences> preferencesProvider,
      Provider<BroadcastHeartsVisibilityPreference> heartsEnabledPreferenceProvider,
      Provider<TmgConfigRepository> configRepositoryProvider) {
    this.preferencesProvider = preferencesProvider;
    this.heartsEnabledPreferenceProvider = heartsEnabledPreferenceProvider;
    this.configRepositoryProvider = configRepositoryProvider;
  }

  /**
   * Java evaluates arguments left to right, so the providers are queried in constructor order:
   * preferences, hearts preference, then config repository.
   */
  @Override
  public TmgSettingsRepository get() {
    return newInstance(preferencesProvider.get(), heartsEnabledPreferenceProvider.get(), configRepositoryProvider.get());
  }

  public static TmgSettingsRepository_Factory create(
      Provider<SharedPreferences> preferencesProvider,
      Provider<BroadcastHeartsVisibilityPreference> heartsEnabledPreferenceProvider,
      Provider<TmgConfigRepository> configRepositoryProvider) {
    return new TmgSettingsRepository_Factory(preferencesProvider, heartsEnabledPreferenceProvider, configRepositoryProvider);
  }

  public static TmgSettingsRepository newInstance(SharedPreferences preferences,
      BroadcastHeartsVisibilityPreference heartsEnabledPreference, TmgConfigRepository configRepository) {
    return new TmgSettingsRepository(preferences, heartsEnabledPreference, configRepository);
  }
}
