/*
 * Dagger factory for LiveFiltersSource, which is built from the filter preference, the profile
 * repository and the config repository. The three providers are stored unresolved. Each get()
 * resolves them in that order and hands the values to newInstance, which calls the constructor
 * with the same order.
 */
package io.wondrous.sns.data.search;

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
    // If a provider throws, the build stops before the later providers are asked. A failing
    // preference provider therefore leaves both repositories unresolved.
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
   * Arguments follow the LiveFiltersSource constructor order. The two repositories have different
   * types, so swapping them would not compile.
   */
  public static LiveFiltersSource newInstance(
      LiveFiltersPreference preference,
      SnsProfileRepository profileRepository,
      ConfigRepository configRepository) {
    return new LiveFiltersSource(preference, profileRepository, configRepository);
  }
}
