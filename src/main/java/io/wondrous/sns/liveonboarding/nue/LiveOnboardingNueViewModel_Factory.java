/*
 * Dagger factory for LiveOnboardingNueViewModel, built straight from its constructor with a config
 * repository and SnsAppSpecifics. create holds providers, get builds a new view model from them on
 * each call, and newInstance takes values that are already built.
 */
package io.wondrous.sns.liveonboarding.nue;

import io.wondrous.sns.SnsAppSpecifics;
import io.wondrous.sns.data.ConfigRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class LiveOnboardingNueViewModel_Factory implements Factory {
  private final Provider<ConfigRepository> configRepositoryProvider;

  private final Provider<SnsAppSpecifics> appSpecificsProvider;

  public LiveOnboardingNueViewModel_Factory(
      Provider<ConfigRepository> configRepositoryProvider,
      Provider<SnsAppSpecifics> appSpecificsProvider) {
    this.configRepositoryProvider = configRepositoryProvider;
    this.appSpecificsProvider = appSpecificsProvider;
  }

  @Override
  public LiveOnboardingNueViewModel get() {
    // get does not cache anything, so two calls give two separate view model instances.
    return new LiveOnboardingNueViewModel(
        configRepositoryProvider.get(), appSpecificsProvider.get());
  }

  public static LiveOnboardingNueViewModel_Factory create(
      Provider<ConfigRepository> configRepositoryProvider,
      Provider<SnsAppSpecifics> appSpecificsProvider) {
    // Stores the providers only; neither is queried until get.
    return new LiveOnboardingNueViewModel_Factory(configRepositoryProvider, appSpecificsProvider);
  }

  /** Proxies {@link LiveOnboardingNueViewModel#LiveOnboardingNueViewModel} */
  public static LiveOnboardingNueViewModel newInstance(
      ConfigRepository configRepository, SnsAppSpecifics appSpecifics) {
    return new LiveOnboardingNueViewModel(configRepository, appSpecifics);
  }
}
