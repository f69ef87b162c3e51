/*
 * Builds ChallengesOnboardingViewModel instances from a config repository, a profile repository
 * and SharedPreferences. get() pulls one value from each of the three providers and passes them to
 * newInstance in that order, and newInstance calls the constructor directly. create() wraps the
 * providers in a new factory each time.
 */
package io.wondrous.sns.challenges.onboarding;

import android.content.SharedPreferences;

import io.wondrous.sns.data.ConfigRepository;
import io.wondrous.sns.data.SnsProfileRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "cast"
})
public final class ChallengesOnboardingViewModel_Factory implements Factory<ChallengesOnboardingViewModel> {
  private final Provider<ConfigRepository> configRepositoryProvider;

  private final Provider<SnsProfileRepository> profileRepositoryProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  public ChallengesOnboardingViewModel_Factory(Provider<ConfigRepository> configRepositoryProvider,
      Provider<SnsProfileRepository> profileRepositoryProvider,
      Provider<SharedPreferences> preferencesProvider) {
    this.configRepositoryProvider = configRepositoryProvider;
    this.profileRepositoryProvider = profileRepositoryProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public ChallengesOnboardingViewModel get() {
    // Nothing is cached here, so each get() returns a distinct view model with freshly resolved
    // dependencies, and any reuse must come from the caller.
    return newInstance(configRepositoryProvider.get(), profileRepositoryProvider.get(), preferencesProvider.get());
  }

  public static ChallengesOnboardingViewModel_Factory create(
      Provider<ConfigRepository> configRepositoryProvider,
      Provider<SnsProfileRepository> profileRepositoryProvider,
      Provider<SharedPreferences> preferencesProvider) {
    return new ChallengesOnboardingViewModel_Factory(configRepositoryProvider, profileRepositoryProvider, preferencesProvider);
  }

  // Lets callers build the view model from dependencies they have already resolved, without
  // providers; the argument order matches the constructor.
  public static ChallengesOnboardingViewModel newInstance(ConfigRepository configRepository,
      SnsProfileRepository profileRepository, SharedPreferences preferences) {
    return new ChallengesOnboardingViewModel(configRepository, profileRepository, preferences);
  }
}
