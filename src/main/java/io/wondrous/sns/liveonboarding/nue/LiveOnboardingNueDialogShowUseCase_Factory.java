/*
 * Dagger factory for LiveOnboardingNueDialogShowUseCase, which needs a config repository and the
 * cache use case. create stores providers for both, and get resolves them on each call to build a
 * new instance. newInstance takes objects that are already built.
 */
package io.wondrous.sns.liveonboarding.nue;

import io.wondrous.sns.data.ConfigRepository;
import io.wondrous.sns.liveonboarding.LiveOnboardingCacheUseCase;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class LiveOnboardingNueDialogShowUseCase_Factory
    implements Factory {
  private final Provider<ConfigRepository> configRepositoryProvider;

  /**
   * Supplies the cache use case, which LiveOnboardingCacheUseCase_Factory builds from a profile
   * repository, so this use case reaches the profile repository only through it.
   */
  private final Provider<LiveOnboardingCacheUseCase> cacheUseCaseProvider;

  public LiveOnboardingNueDialogShowUseCase_Factory(
      Provider<ConfigRepository> configRepositoryProvider,
      Provider<LiveOnboardingCacheUseCase> cacheUseCaseProvider) {
    this.configRepositoryProvider = configRepositoryProvider;
    this.cacheUseCaseProvider = cacheUseCaseProvider;
  }

  @Override
  public LiveOnboardingNueDialogShowUseCase get() {
    // The config repository comes first and the cache use case second, matching the constructor's
    // parameter order.
    return new LiveOnboardingNueDialogShowUseCase(
        configRepositoryProvider.get(), cacheUseCaseProvider.get());
  }

  public static LiveOnboardingNueDialogShowUseCase_Factory create(
      Provider<ConfigRepository> configRepositoryProvider,
      Provider<LiveOnboardingCacheUseCase> cacheUseCaseProvider) {
    return new LiveOnboardingNueDialogShowUseCase_Factory(
        configRepositoryProvider, cacheUseCaseProvider);
  }

  /** Proxies {@link LiveOnboardingNueDialogShowUseCase#LiveOnboardingNueDialogShowUseCase} */
  public static LiveOnboardingNueDialogShowUseCase newInstance(
      ConfigRepository configRepository, LiveOnboardingCacheUseCase cacheUseCase) {
    return new LiveOnboardingNueDialogShowUseCase(configRepository, cacheUseCase);
  }
}
