/*
 * Creates a CreateScheduledShowViewModel from a scheduled shows repository, a config repository
 * and a ScheduledShow. get asks the three providers in that order and forwards their values to
 * newInstance, which calls the constructor. No instance is cached, so every get returns a new view
 * model.
 */
package io.wondrous.sns.scheduledshows;

import io.wondrous.sns.data.ConfigRepository;
import io.wondrous.sns.data.ScheduledShowsRepository;
import io.wondrous.sns.data.model.scheduledshows.ScheduledShow;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class CreateScheduledShowViewModel_Factory implements Factory<CreateScheduledShowViewModel> {
  private final Provider<ScheduledShowsRepository> scheduledShowsRepositoryProvider;

  private final Provider<ConfigRepository> configRepositoryProvider;

  /**
   * The show is injected the same way as the repositories, so the binding for ScheduledShow
   * decides which show the view model receives. Whatever that binding yields, null included, is
   * passed on unchanged.
   */
  private final Provider<ScheduledShow> showProvider;

  public CreateScheduledShowViewModel_Factory(
      Provider<ScheduledShowsRepository> scheduledShowsRepositoryProvider,
      Provider<ConfigRepository> configRepositoryProvider,
      Provider<ScheduledShow> showProvider) {
    this.scheduledShowsRepositoryProvider = scheduledShowsRepositoryProvider;
    this.configRepositoryProvider = configRepositoryProvider;
    this.showProvider = showProvider;
  }

  @Override
  public CreateScheduledShowViewModel get() {
    return newInstance(scheduledShowsRepositoryProvider.get(), configRepositoryProvider.get(), showProvider.get());
  }

  public static CreateScheduledShowViewModel_Factory create(
      Provider<ScheduledShowsRepository> scheduledShowsRepositoryProvider,
      Provider<ConfigRepository> configRepositoryProvider,
      Provider<ScheduledShow> showProvider) {
    return new CreateScheduledShowViewModel_Factory(scheduledShowsRepositoryProvider, configRepositoryProvider, showProvider);
  }

  public static CreateScheduledShowViewModel newInstance(
      ScheduledShowsRepository scheduledShowsRepository, ConfigRepository configRepository,
      ScheduledShow show) {
    // The parameter order must match the constructor. The three types are distinct, so a swap
    // would be a compile error rather than a silent mix-up.
    return new CreateScheduledShowViewModel(scheduledShowsRepository, configRepository, show);
  }
}
