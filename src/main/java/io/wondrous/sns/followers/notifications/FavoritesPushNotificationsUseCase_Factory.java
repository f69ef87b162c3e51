/*
 * Builds FavoritesPushNotificationsUseCase objects from five dependencies: config, shared
 * preferences, profile and push-notification repositories, and an SnsClock. Unlike the
 * module-backed factories, it calls the use case's constructor directly through newInstance, so
 * there is no module method in between and no null check on the result. Each get() reads every
 * provider once and returns a new use case.
 */
package io.wondrous.sns.followers.notifications;

import android.content.SharedPreferences;

import io.wondrous.sns.data.ConfigRepository;
import io.wondrous.sns.data.PushNotificationsRepository;
import io.wondrous.sns.data.SnsProfileRepository;

import javax.inject.Provider;

import io.wondrous.sns.util.SnsClock;
import dagger.internal.Factory;

public final class FavoritesPushNotificationsUseCase_Factory implements Factory<FavoritesPushNotificationsUseCase> {
  private final Provider<ConfigRepository> configRepositoryProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<SnsProfileRepository> profileRepositoryProvider;

  private final Provider<PushNotificationsRepository> pushNotificationsRepositoryProvider;

  private final Provider<SnsClock> snsClockProvider;

  public FavoritesPushNotificationsUseCase_Factory(Provider<ConfigRepository> configRepositoryProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<SnsProfileRepository> profileRepositoryProvider,
      Provider<PushNotificationsRepository> pushNotificationsRepositoryProvider,
      Provider<SnsClock> snsClockProvider) {
    this.configRepositoryProvider = configRepositoryProvider;
    this.preferencesProvider = preferencesProvider;
    this.profileRepositoryProvider = profileRepositoryProvider;
    this.pushNotificationsRepositoryProvider = pushNotificationsRepositoryProvider;
    this.snsClockProvider = snsClockProvider;
  }

  @Override
  public FavoritesPushNotificationsUseCase get() {
    // Providers are read left to right, config first and clock last; an exception from any of them
    // stops the rest, and no use case is built.
    return newInstance(configRepositoryProvider.get(), preferencesProvider.get(), profileRepositoryProvider.get(), pushNotificationsRepositoryProvider.get(), snsClockProvider.get());
  }

  /**
   * Returns a fresh factory each call; the providers are stored as given, and none is called until
   * get().
   */
  public static FavoritesPushNotificationsUseCase_Factory create(
      Provider<ConfigRepository> configRepositoryProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<SnsProfileRepository> profileRepositoryProvider,
      Provider<PushNotificationsRepository> pushNotificationsRepositoryProvider,
      Provider<SnsClock> snsClockProvider) {
    return new FavoritesPushNotificationsUseCase_Factory(configRepositoryProvider, preferencesProvider, profileRepositoryProvider, pushNotificationsRepositoryProvider, snsClockProvider);
  }

  /**
   * Lets callers that already hold the five dependencies build a use case without providers;
   * arguments go to the constructor in the same order, and nothing is checked here.
   */
  public static FavoritesPushNotificationsUseCase newInstance(ConfigRepository configRepository,
      SharedPreferences preferences, SnsProfileRepository profileRepository,
      PushNotificationsRepository pushNotificationsRepository, SnsClock snsClock) {
    return new FavoritesPushNotificationsUseCase(configRepository, preferences, profileRepository, pushNotificationsRepository, snsClock);
  }
}
