/*
 * Creates LiveTabViewModel instances for Dagger from three providers: a promotion repository, a
 * config repository and the play-animation badge state. get pulls one value from each provider and
 * passes them to newInstance, which calls the constructor. newInstance can also be used directly
 * when the three objects are already at hand.
 */
package io.wondrous.sns.ui.livetab;

import io.wondrous.sns.data.ConfigRepository;
import io.wondrous.sns.data.PromotionRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class LiveTabViewModel_Factory implements Factory<LiveTabViewModel> {
  private final Provider<PromotionRepository> repoProvider;

  private final Provider<ConfigRepository> configProvider;

  private final Provider<LiveTabPlayAnimationBadgeState> badgeStateProvider;

  public LiveTabViewModel_Factory(Provider<PromotionRepository> repoProvider,
      Provider<ConfigRepository> configProvider,
      Provider<LiveTabPlayAnimationBadgeState> badgeStateProvider) {
    this.repoProvider = repoProvider;
    this.configProvider = configProvider;
    this.badgeStateProvider = badgeStateProvider;
  }

  public static LiveTabViewModel_Factory create(Provider<PromotionRepository> repoProvider,
      Provider<ConfigRepository> configProvider,
      Provider<LiveTabPlayAnimationBadgeState> badgeStateProvider) {
    return new LiveTabViewModel_Factory(repoProvider, configProvider, badgeStateProvider);
  }

  public static LiveTabViewModel newInstance(PromotionRepository repo, ConfigRepository config,
      LiveTabPlayAnimationBadgeState badgeState) {
    return new LiveTabViewModel(repo, config, badgeState);
  }

  @Override
  public LiveTabViewModel get() {
    // Providers are read in constructor-argument order, and a new view model is built on each
    // call.
    return newInstance(repoProvider.get(), configProvider.get(), badgeStateProvider.get());
  }
}
