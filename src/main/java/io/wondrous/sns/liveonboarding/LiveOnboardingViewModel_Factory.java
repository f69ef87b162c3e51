/*
 * Dagger factory that assembles LiveOnboardingViewModel from six dependencies: the config and
 * promotion repositories, LiveOnboardingNueDialogShowUseCase, the cache use case,
 * ViewerFirstGiftCooldownUseCase and the tracker. create keeps one provider per dependency, and
 * get resolves them all and calls the constructor. newInstance skips the providers for callers
 * that already hold the objects. The argument order in all three paths must match the view model
 * constructor.
 */
package io.wondrous.sns.liveonboarding;

import io.wondrous.sns.data.ConfigRepository;
import io.wondrous.sns.data.PromotionRepository;
import io.wondrous.sns.liveonboarding.nue.LiveOnboardingNueDialogShowUseCase;
import io.wondrous.sns.liveonboarding.viewer.cooldown.ViewerFirstGiftCooldownUseCase;
import io.wondrous.sns.tracker.SnsTracker;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class LiveOnboardingViewModel_Factory implements Factory {
  /**
   * Providers are held instead of values, so nothing is resolved until get is called.
   */
  private final Provider<ConfigRepository> configRepoProvider;

  private final Provider<PromotionRepository> promotionRepoProvider;

  private final Provider<LiveOnboardingNueDialogShowUseCase> liveOnboardingUseCaseProvider;

  /**
   * This is the type that LiveOnboardingCacheUseCase_Factory builds. Both this view model and
   * LiveOnboardingNueDialogShowUseCase receive one through their own providers.
   */
  private final Provider<LiveOnboardingCacheUseCase> cacheProvider;

  private final Provider<ViewerFirstGiftCooldownUseCase> cooldownUseCaseProvider;

  private final Provider<SnsTracker> snsTrackerProvider;

  public LiveOnboardingViewModel_Factory(
      Provider<ConfigRepository> configRepoProvider,
      Provider<PromotionRepository> promotionRepoProvider,
      Provider<LiveOnboardingNueDialogShowUseCase> liveOnboardingUseCaseProvider,
      Provider<LiveOnboardingCacheUseCase> cacheProvider,
      Provider<ViewerFirstGiftCooldownUseCase> cooldownUseCaseProvider,
      Provider<SnsTracker> snsTrackerProvider) {
    this.configRepoProvider = configRepoProvider;
    this.promotionRepoProvider = promotionRepoProvider;
    this.liveOnboardingUseCaseProvider = liveOnboardingUseCaseProvider;
    this.cacheProvider = cacheProvider;
    this.cooldownUseCaseProvider = cooldownUseCaseProvider;
    this.snsTrackerProvider = snsTrackerProvider;
  }

  @Override
  public LiveOnboardingViewModel get() {
    // Each get call resolves all six providers again and returns a new view model. A provider that
    // throws stops construction before the constructor runs.
    return new LiveOnboardingViewModel(
        configRepoProvider.get(),
        promotionRepoProvider.get(),
        liveOnboardingUseCaseProvider.get(),
        cacheProvider.get(),
        cooldownUseCaseProvider.get(),
        snsTrackerProvider.get());
  }

  public static LiveOnboardingViewModel_Factory create(
      Provider<ConfigRepository> configRepoProvider,
      Provider<PromotionRepository> promotionRepoProvider,
      Provider<LiveOnboardingNueDialogShowUseCase> liveOnboardingUseCaseProvider,
      Provider<LiveOnboardingCacheUseCase> cacheProvider,
      Provider<ViewerFirstGiftCooldownUseCase> cooldownUseCaseProvider,
      Provider<SnsTracker> snsTrackerProvider) {
    // Only stores the providers; none of them is queried until get.
    return new LiveOnboardingViewModel_Factory(
        configRepoProvider,
        promotionRepoProvider,
        liveOnboardingUseCaseProvider,
        cacheProvider,
        cooldownUseCaseProvider,
        snsTrackerProvider);
  }

  /** Proxies {@link LiveOnboardingViewModel#LiveOnboardingViewModel} */
  public static LiveOnboardingViewModel newInstance(
      ConfigRepository configRepo,
      PromotionRepository promotionRepo,
      LiveOnboardingNueDialogShowUseCase liveOnboardingUseCase,
      LiveOnboardingCacheUseCase cache,
      ViewerFirstGiftCooldownUseCase cooldownUseCase,
      SnsTracker snsTracker) {
    return new LiveOnboardingViewModel(
        configRepo,
        promotionRepo,
        liveOnboardingUseCase,
        cache,
        cooldownUseCase,
        snsTracker);
  }
}
