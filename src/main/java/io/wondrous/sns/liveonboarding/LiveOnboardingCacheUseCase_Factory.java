/*
 * Dagger factory for LiveOnboardingCacheUseCase. Each get pulls a repository from the stored
 * provider and builds a new use case, while newInstance builds one from a repository already in
 * hand.
 */
package io.wondrous.sns.liveonboarding;

import io.wondrous.sns.data.SnsProfileRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class LiveOnboardingCacheUseCase_Factory implements Factory {
  private final Provider<SnsProfileRepository> repoProvider;

  public LiveOnboardingCacheUseCase_Factory(Provider<SnsProfileRepository> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public LiveOnboardingCacheUseCase get() {
    // The provider is queried on every call, so whether use cases share a repository depends on
    // how that provider is scoped.
    return new LiveOnboardingCacheUseCase(repoProvider.get());
  }

  public static LiveOnboardingCacheUseCase_Factory create(
      Provider<SnsProfileRepository> repoProvider) {
    return new LiveOnboardingCacheUseCase_Factory(repoProvider);
  }

  /** Proxies {@link LiveOnboardingCacheUseCase#LiveOnboardingCacheUseCase} */
  public static LiveOnboardingCacheUseCase newInstance(SnsProfileRepository repo) {
    return new LiveOnboardingCacheUseCase(repo);
  }
}
