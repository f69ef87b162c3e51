/*
 * Builds RechargeFragmentViewModel objects from a payments repository, a tracker and a config
 * repository, each taken from a provider stored at construction.
 */
package io.wondrous.sns.economy;

import io.wondrous.sns.data.ConfigRepository;
import io.wondrous.sns.data.PaymentsRepository;
import io.wondrous.sns.tracker.SnsTracker;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class RechargeFragmentViewModel_Factory implements Factory<RechargeFragmentViewModel> {
  private final Provider<PaymentsRepository> paymentsRepositoryProvider;

  private final Provider<SnsTracker> trackerProvider;

  private final Provider<ConfigRepository> configRepositoryProvider;

  public RechargeFragmentViewModel_Factory(
      Provider<PaymentsRepository> paymentsRepositoryProvider,
      Provider<SnsTracker> trackerProvider,
      Provider<ConfigRepository> configRepositoryProvider) {
    this.paymentsRepositoryProvider = paymentsRepositoryProvider;
    this.trackerProvider = trackerProvider;
    this.configRepositoryProvider = configRepositoryProvider;
  }

  @Override
  public RechargeFragmentViewModel get() {
    return newInstance(paymentsRepositoryProvider.get(), trackerProvider.get(), configRepositoryProvider.get());
  }

  public static RechargeFragmentViewModel_Factory create(
      Provider<PaymentsRepository> paymentsRepositoryProvider,
      Provider<SnsTracker> trackerProvider,
      Provider<ConfigRepository> configRepositoryProvider) {
    return new RechargeFragmentViewModel_Factory(paymentsRepositoryProvider, trackerProvider, configRepositoryProvider);
  }

  /**
   * Builds a view model straight from the given values and skips the providers; arguments go to
   * the constructor unchecked, in this order.
   */
  public static RechargeFragmentViewModel newInstance(PaymentsRepository paymentsRepository,
      SnsTracker tracker, ConfigRepository configRepository) {
    return new RechargeFragmentViewModel(paymentsRepository, tracker, configRepository);
  }
}
