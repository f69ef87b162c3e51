/*
 * Dagger factory that hands out the cache built by SnsLiveModule.provideFaceMaskCache and throws
 * if that method returns null. The factory holds no state, so create returns one shared instance.
 */
package io.wondrous.sns.di;

import io.wondrous.sns.facemask.FaceMaskResponseCache;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SnsLiveModule_ProvideFaceMaskCacheFactory implements Factory<FaceMaskResponseCache> {
  @Override
  public FaceMaskResponseCache get() {
    return Preconditions.checkNotNull(
        SnsLiveModule.provideFaceMaskCache(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<FaceMaskResponseCache> create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Calls the module method directly, without the null check that get applies.
   */
  public static FaceMaskResponseCache proxyProvideFaceMaskCache() {
    return SnsLiveModule.provideFaceMaskCache();
  }

  /**
   * Holder idiom: the shared instance is built when create first touches this class.
   */
  private static final class InstanceHolder {
    private static final SnsLiveModule_ProvideFaceMaskCacheFactory INSTANCE = new SnsLiveModule_ProvideFaceMaskCacheFactory();
  }
}
