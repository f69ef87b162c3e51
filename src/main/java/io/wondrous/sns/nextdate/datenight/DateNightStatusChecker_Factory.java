/*
 * Dagger factory for DateNightStatusChecker that holds providers for the next-date repository, the
 * config repository and a clock. get() resolves them and passes them to newInstance, which calls
 * the checker constructor, so each call returns a new checker. create() wraps the three providers
 * in a factory.
 */
package io.wondrous.sns.nextdate.datenight;

import io.wondrous.sns.data.ConfigRepository;
import io.wondrous.sns.data.NextDateRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

import io.wondrous.sns.util.SnsClock;

public final class DateNightStatusChecker_Factory implements Factory<DateNightStatusChecker> {
  private final Provider<NextDateRepository> nextDateRepoProvider;

  private final Provider<ConfigRepository> configRepositoryProvider;

  private final Provider<SnsClock> snsClockProvider;

  public DateNightStatusChecker_Factory(
      Provider<NextDateRepository> nextDateRepoProvider,
      Provider<ConfigRepository> configRepositoryProvider,
      Provider<SnsClock> snsClockProvider) {
    this.nextDateRepoProvider = nextDateRepoProvider;
    this.configRepositoryProvider = configRepositoryProvider;
    this.snsClockProvider = snsClockProvider;
  }

  @Override
  public DateNightStatusChecker get() {
    // Providers are resolved in constructor order: repository, then config, then clock. A provider
    // that throws stops the build before the later ones are asked.
    return newInstance(
        nextDateRepoProvider.get(), configRepositoryProvider.get(), snsClockProvider.get());
  }

  public static DateNightStatusChecker_Factory create(
      Provider<NextDateRepository> nextDateRepoProvider,
      Provider<ConfigRepository> configRepositoryProvider,
      Provider<SnsClock> snsClockProvider) {
    return new DateNightStatusChecker_Factory(
        nextDateRepoProvider, configRepositoryProvider, snsClockProvider);
  }

  /**
   * Lets a caller pass any SnsClock instance and repositories directly, without providers.
   */
  public static DateNightStatusChecker newInstance(
      NextDateRepository nextDateRepo,
      ConfigRepository configRepository,
      SnsClock snsClock) {
    return new DateNightStatusChecker(nextDateRepo, configRepository, snsClock);
  }
}
