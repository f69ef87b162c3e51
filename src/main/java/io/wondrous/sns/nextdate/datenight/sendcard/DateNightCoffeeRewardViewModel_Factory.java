/*
 * Creates DateNightCoffeeRewardViewModel instances from a ConfigRepository: get fetches the
 * repository from the stored provider and passes it to newInstance, the only place in this class
 * that calls the constructor.
 */
package io.wondrous.sns.nextdate.datenight.sendcard;

import io.wondrous.sns.data.ConfigRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

/**
 * A {@link Factory} generated for {@link DateNightCoffeeRewardViewModel}.
 *
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DateNightCoffeeRewardViewModel_Factory implements Factory<DateNightCoffeeRewardViewModel> {
  private final Provider<ConfigRepository> configRepositoryProvider;

  public DateNightCoffeeRewardViewModel_Factory(Provider<ConfigRepository> configRepositoryProvider) {
    this.configRepositoryProvider = configRepositoryProvider;
  }

  @Override
  public DateNightCoffeeRewardViewModel get() {
    // Nothing is kept between calls, so every get yields a new view model holding whatever
    // repository the provider returns at that moment.
    return newInstance(configRepositoryProvider.get());
  }

  public static DateNightCoffeeRewardViewModel_Factory create(
      Provider<ConfigRepository> configRepositoryProvider) {
    return new DateNightCoffeeRewardViewModel_Factory(configRepositoryProvider);
  }

  public static DateNightCoffeeRewardViewModel newInstance(ConfigRepository configRepository) {
    return new DateNightCoffeeRewardViewModel(configRepository);
  }
}
