/*
 * Dagger factory for LiveFiltersSource that holds one provider for each constructor argument: the
 * filters preference, the profile repository and the config repository. get() resolves all three
 * and passes them to newInstance, which calls the constructor, so each call gives a new source.
 * create() is the static entry that wraps the providers in a factory.
 */
package io.wondrous.sns.livefilters.preference;

import io.wondrous.sns.data.ConfigRepository;
import io.wondrous.sns.data.SnsProfileRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class LiveFiltersSource_Factory implements Factory<LiveFiltersSource> {
  private final Provider<LiveFiltersPreference> preferenceProvider;

  private final Provider<SnsProfileRepository> profileRepositoryProvider;

  private final Provider<ConfigRepository> configRepositoryProvider;

  public LiveFiltersSource_Factory(
      Provider<LiveFiltersPreference> preferenceProvider,
      Provider<SnsProfileRepository> profileRepositoryProvider,
      Provider<ConfigRepository> configRepositoryProvider) {
    this.preferenceProvider = preferenceProvider;
    this.profileRepositoryProvider = profileRepositoryProvider;
    this.configRepositoryProvider = configRepositoryProvider;
  }

  @Override
  public LiveFiltersSource get() {
    // Providers are resolved in constructor order, preference first. If one provider throws, the
    // providers after it are never asked.
    return newInstance(
        preferenceProvider.get(), profileRepositoryProvider.get(), configRepositoryProvider.get());
  }

  public static LiveFiltersSource_Factory create(
      Provider<LiveFiltersPreference> preferenceProvider,
      Provider<SnsProfileRepository> profileRepositoryProvider,
      Provider<ConfigRepository> configRepositoryProvider) {
    return new LiveFiltersSource_Factory(
        preferenceProvider, profileRepositoryProvider, configRepositoryProvider);
  }

  /**
   * Lets a caller build a source from objects it already holds, without going through providers.
   */
  public static LiveFiltersSource newInstance(
      LiveFiltersPreference preference,
      SnsProfileRepository profileRepository,
      ConfigRepository configRepository) {
    return new LiveFiltersSource(preference, profileRepository, configRepository);
  }
}
