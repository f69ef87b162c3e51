/*
 * Injects an image loader and a clock into a BattlesLoadingFragment through Dagger. injectMembers
 * reads each provider once per call and writes the values through static setters, image loader
 * first, and each setter assigns its fragment field directly.
 */
package io.wondrous.sns.battles.loading;

import io.wondrous.sns.SnsImageLoader;

import javax.inject.Provider;

import io.wondrous.sns.util.SnsClock;
import dagger.MembersInjector;

public final class BattlesLoadingFragment_MembersInjector implements MembersInjector<BattlesLoadingFragment> {
  private final Provider<SnsImageLoader> imageLoaderProvider;

  private final Provider<SnsClock> clockProvider;

  public BattlesLoadingFragment_MembersInjector(Provider<SnsImageLoader> imageLoaderProvider,
      Provider<SnsClock> clockProvider) {
    this.imageLoaderProvider = imageLoaderProvider;
    this.clockProvider = clockProvider;
  }

  @Override
  public void injectMembers(BattlesLoadingFragment instance) {
    injectImageLoader(instance, imageLoaderProvider.get());
    injectClock(instance, clockProvider.get());
  }

  public static MembersInjector<BattlesLoadingFragment> create(Provider<SnsImageLoader> imageLoaderProvider,
      Provider<SnsClock> clockProvider) {
    return new BattlesLoadingFragment_MembersInjector(imageLoaderProvider, clockProvider);
  }

  public static void injectImageLoader(BattlesLoadingFragment instance,
      SnsImageLoader imageLoader) {
    instance.imageLoader = imageLoader;
  }

  /**
   * Like injectImageLoader, this assigns the package-visible field with no checks, so a null clock
   * is stored as it is.
   */
  public static void injectClock(BattlesLoadingFragment instance,
      SnsClock clock) {
    instance.clock = clock;
  }
}
