/*
 * Dagger factory for DateNightDatesViewModel that holds six providers: the next-date repository,
 * the date night status checker, the profile repository, the config repository, the Rx transformer
 * and the app specifics. get() resolves all six and passes them to newInstance, which calls the
 * view model constructor, so every get() returns a new view model. create() is the static way to
 * wrap the providers in a factory.
 */
package io.wondrous.sns.nextdate.datenight;

import io.wondrous.sns.SnsAppSpecifics;
import io.wondrous.sns.data.ConfigRepository;
import io.wondrous.sns.data.NextDateRepository;
import io.wondrous.sns.data.ProfileRepository;
import io.wondrous.sns.data.rx.RxTransformer;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class DateNightDatesViewModel_Factory implements Factory<DateNightDatesViewModel> {
  private final Provider<NextDateRepository> repositoryProvider;

  private final Provider<DateNightStatusChecker> dateNightStatusCheckerProvider;

  private final Provider<ProfileRepository> profileRepositoryProvider;

  private final Provider<ConfigRepository> configRepositoryProvider;

  private final Provider<RxTransformer> rxTransformerProvider;

  private final Provider<SnsAppSpecifics> appSpecificsProvider;

  /**
   * Only stores the providers, and none is asked for a value until get() runs.
   */
  public DateNightDatesViewModel_Factory(
      Provider<NextDateRepository> repositoryProvider,
      Provider<DateNightStatusChecker> dateNightStatusCheckerProvider,
      Provider<ProfileRepository> profileRepositoryProvider,
      Provider<ConfigRepository> configRepositoryProvider,
      Provider<RxTransformer> rxTransformerProvider,
      Provider<SnsAppSpecifics> appSpecificsProvider) {
    this.repositoryProvider = repositoryProvider;
    this.dateNightStatusCheckerProvider = dateNightStatusCheckerProvider;
    this.profileRepositoryProvider = profileRepositoryProvider;
    this.configRepositoryProvider = configRepositoryProvider;
    this.rxTransformerProvider = rxTransformerProvider;
    this.appSpecificsProvider = appSpecificsProvider;
  }

  @Override
  public DateNightDatesViewModel get() {
    // Arguments are resolved left to right in constructor order. If one provider throws, the ones
    // after it are never asked and no view model is built.
    return newInstance(
        repositoryProvider.get(),
        dateNightStatusCheckerProvider.get(),
        profileRepositoryProvider.get(),
        configRepositoryProvider.get(),
        rxTransformerProvider.get(),
        appSpecificsProvider.get());
  }

  public static DateNightDatesViewModel_Factory create(
      Provider<NextDateRepository> repositoryProvider,
      Provider<DateNightStatusChecker> dateNightStatusCheckerProvider,
      Provider<ProfileRepository> profileRepositoryProvider,
      Provider<ConfigRepository> configRepositoryProvider,
      Provider<RxTransformer> rxTransformerProvider,
      Provider<SnsAppSpecifics> appSpecificsProvider) {
    return new DateNightDatesViewModel_Factory(
        repositoryProvider,
        dateNightStatusCheckerProvider,
        profileRepositoryProvider,
        configRepositoryProvider,
        rxTransformerProvider,
        appSpecificsProvider);
  }

  /**
   * Takes ready objects in the same order as the constructor, so a caller that already holds the
   * six dependencies can skip the providers.
   */
  public static DateNightDatesViewModel newInstance(
      NextDateRepository repository,
      DateNightStatusChecker dateNightStatusChecker,
      ProfileRepository profileRepository,
      ConfigRepository configRepository,
      RxTransformer rxTransformer,
      SnsAppSpecifics appSpecifics) {
    // Arguments pass straight through unchanged, including null.
    return new DateNightDatesViewModel(
        repository,
        dateNightStatusChecker,
        profileRepository,
        configRepository,
        rxTransformer,
        appSpecifics);
  }
}
