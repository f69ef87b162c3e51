/*
 * Produces ScheduledShowsViewModel instances from a config repository, a scheduled shows
 * repository and a profile repository. The constructor stores the three providers, and each get
 * reads them in that order. Their values go to newInstance, which calls the view model
 * constructor. Here the config repository comes first, whereas
 * CreateScheduledShowViewModel_Factory puts the scheduled shows repository first.
 */
package io.wondrous.sns.scheduledshows;

import io.wondrous.sns.data.ConfigRepository;
import io.wondrous.sns.data.ScheduledShowsRepository;
import io.wondrous.sns.data.SnsProfileRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ScheduledShowsViewModel_Factory implements Factory<ScheduledShowsViewModel> {
  private final Provider<ConfigRepository> configRepositoryProvider;

  private final Provider<ScheduledShowsRepository> scheduledShowsRepositoryProvider;

  private final Provider<SnsProfileRepository> profileRepositoryProvider;

  public ScheduledShowsViewModel_Factory(Provider<ConfigRepository> configRepositoryProvider,
      Provider<ScheduledShowsRepository> scheduledShowsRepositoryProvider,
      Provider<SnsProfileRepository> profileRepositoryProvider) {
    this.configRepositoryProvider = configRepositoryProvider;
    this.scheduledShowsRepositoryProvider = scheduledShowsRepositoryProvider;
    this.profileRepositoryProvider = profileRepositoryProvider;
  }

  @Override
  public ScheduledShowsViewModel get() {
    // No result is cached, so each call yields a separate view model. Sharing one across a
    // fragment's lifetime has to be arranged by the code that calls get.
    return newInstance(configRepositoryProvider.get(), scheduledShowsRepositoryProvider.get(), profileRepositoryProvider.get());
  }

  public static ScheduledShowsViewModel_Factory create(
      Provider<ConfigRepository> configRepositoryProvider,
      Provider<ScheduledShowsRepository> scheduledShowsRepositoryProvider,
      Provider<SnsProfileRepository> profileRepositoryProvider) {
    return new ScheduledShowsViewModel_Factory(configRepositoryProvider, scheduledShowsRepositoryProvider, profileRepositoryProvider);
  }

  public static ScheduledShowsViewModel newInstance(ConfigRepository configRepository,
      ScheduledShowsRepository scheduledShowsRepository,
      SnsProfileRepository profileRepository) {
    // All three parameter types differ, so a call with its arguments out of order fails to compile
    // rather than wiring in the wrong repository.
    return new ScheduledShowsViewModel(configRepository, scheduledShowsRepository, profileRepository);
  }
}
