/*
 * Builds BouncersViewModel2 objects by fetching its five dependencies from providers and passing
 * them to the view model's constructor. create() wraps the providers in a factory. newInstance()
 * builds one view model directly from values already at hand, and get() calls it after resolving
 * each provider.
 */
package io.wondrous.sns.bouncersV2;

import io.wondrous.sns.SnsAppSpecifics;
import io.wondrous.sns.data.BouncerRepository;
import io.wondrous.sns.data.ConfigRepository;
import io.wondrous.sns.data.rx.RxTransformer;
import io.wondrous.sns.tracker.SnsTracker;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class BouncersViewModel2_Factory implements Factory<BouncersViewModel2> {
  private final Provider<BouncerRepository> bouncerRepositoryProvider;

  private final Provider<SnsTracker> trackerProvider;

  private final Provider<RxTransformer> rxTransformerProvider;

  private final Provider<ConfigRepository> configRepositoryProvider;

  private final Provider<SnsAppSpecifics> appSpecificsProvider;

  /**
   * Only stores the providers; none of them is called until get() runs.
   */
  public BouncersViewModel2_Factory(Provider<BouncerRepository> bouncerRepositoryProvider,
      Provider<SnsTracker> trackerProvider, Provider<RxTransformer> rxTransformerProvider,
      Provider<ConfigRepository> configRepositoryProvider,
      Provider<SnsAppSpecifics> appSpecificsProvider) {
    this.bouncerRepositoryProvider = bouncerRepositoryProvider;
    this.trackerProvider = trackerProvider;
    this.rxTransformerProvider = rxTransformerProvider;
    this.configRepositoryProvider = configRepositoryProvider;
    this.appSpecificsProvider = appSpecificsProvider;
  }

  @Override
  public BouncersViewModel2 get() {
    // A new BouncersViewModel2 is built on every call. The providers are resolved in the
    // constructor's argument order: bouncer repository, tracker, Rx transformer, config repository
    // and app specifics.
    return newInstance(bouncerRepositoryProvider.get(), trackerProvider.get(), rxTransformerProvider.get(), configRepositoryProvider.get(), appSpecificsProvider.get());
  }

  public static BouncersViewModel2_Factory create(
      Provider<BouncerRepository> bouncerRepositoryProvider, Provider<SnsTracker> trackerProvider,
      Provider<RxTransformer> rxTransformerProvider,
      Provider<ConfigRepository> configRepositoryProvider,
      Provider<SnsAppSpecifics> appSpecificsProvider) {
    return new BouncersViewModel2_Factory(bouncerRepositoryProvider, trackerProvider, rxTransformerProvider, configRepositoryProvider, appSpecificsProvider);
  }

  /**
   * The arguments are not checked here; whatever the caller passes, including null, goes straight
   * to the constructor.
   */
  public static BouncersViewModel2 newInstance(BouncerRepository bouncerRepository,
      SnsTracker tracker, RxTransformer rxTransformer, ConfigRepository configRepository,
      SnsAppSpecifics appSpecifics) {
    return new BouncersViewModel2(bouncerRepository, tracker, rxTransformer, configRepository, appSpecifics);
  }
}
