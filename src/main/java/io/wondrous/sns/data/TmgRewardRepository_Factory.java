/*
 * Produces the reward repository from a rewards API client and a TimedCache.Factory, each held
 * behind a Provider. get() queries both providers on each call and passes the values through
 * newInstance to the repository constructor, returning a new object each time.
 */
package io.wondrous.sns.data;

import io.wondrous.sns.api.tmg.rewards.TmgRewardApi;
import io.wondrous.sns.repo.TimedCache;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class TmgRewardRepository_Factory implements Factory {
  private final Provider<TmgRewardApi> rewardsApiProvider;

  /**
   * The repository is handed a factory for timed caches rather than a ready cache, so it can
   * create its own TimedCache objects.
   */
  private final Provider<TimedCache.Factory> cacheFactoryProvider;

  public TmgRewardRepository_Factory(Provider<TmgRewardApi> rewardsApiProvider,
      Provider<TimedCache.Factory> cacheFactoryProvider) {
    this.rewardsApiProvider = rewardsApiProvider;
    this.cacheFactoryProvider = cacheFactoryProvider;
  }

  public static TmgRewardRepository_Factory create(Provider<TmgRewardApi> rewardsApiProvider,
      Provider<TimedCache.Factory> cacheFactoryProvider) {
    return new TmgRewardRepository_Factory(rewardsApiProvider, cacheFactoryProvider);
  }

  public static TmgRewardRepository newInstance(TmgRewardApi rewardsApi,
      TimedCache.Factory cacheFactory) {
    return new TmgRewardRepository(rewardsApi, cacheFactory);
  }

  @Override
  public TmgRewardRepository get() {
    return newInstance(rewardsApiProvider.get(), cacheFactoryProvider.get());
  }
}
