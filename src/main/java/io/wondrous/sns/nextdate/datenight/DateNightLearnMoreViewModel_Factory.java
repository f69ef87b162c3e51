/*
 * Dagger factory for DateNightLearnMoreViewModel: get() takes a ConfigRepository from its provider
 * and passes it to newInstance, which builds a new view model on each call, and create() wraps a
 * provider in a factory.
 */
package io.wondrous.sns.nextdate.datenight;

import io.wondrous.sns.data.ConfigRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class DateNightLearnMoreViewModel_Factory
    implements Factory<DateNightLearnMoreViewModel> {
  private final Provider<ConfigRepository> configRepositoryProvider;

  public DateNightLearnMoreViewModel_Factory(
      Provider<ConfigRepository> configRepositoryProvider) {
    this.configRepositoryProvider = configRepositoryProvider;
  }

  @Override
  public DateNightLearnMoreViewModel get() {
    return newInstance(configRepositoryProvider.get());
  }

  public static DateNightLearnMoreViewModel_Factory create(
      Provider<ConfigRepository> configRepositoryProvider) {
    return new DateNightLearnMoreViewModel_Factory(configRepositoryProvider);
  }

  /**
   * Builds the view model from a repository already in hand, with no provider involved.
   */
  public static DateNightLearnMoreViewModel newInstance(ConfigRepository configRepository) {
    return new DateNightLearnMoreViewModel(configRepository);
  }
}
