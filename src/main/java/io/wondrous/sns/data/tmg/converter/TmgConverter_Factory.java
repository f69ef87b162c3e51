/*
 * Dagger factory for TmgConverter, which takes six dependencies: a logger, a server delay manager,
 * a DPI resolver, Gson, a clock and a product URL helper. create() and the constructor only store
 * providers, so nothing is resolved until get(). Each get() then resolves the six providers once,
 * in that order, and forwards them to newInstance.
 */
package io.wondrous.sns.data.tmg.converter;

import com.google.gson.Gson;

import io.wondrous.sns.api.tmg.common.TmgDpiResolver;
import io.wondrous.sns.api.tmg.di.ServerDelayManager;
import io.wondrous.sns.economy.ProductUrl;
import io.wondrous.sns.logger.SnsLogger;

import javax.inject.Provider;

import io.wondrous.sns.util.SnsClock;
import dagger.internal.Factory;

public final class TmgConverter_Factory implements Factory<TmgConverter> {
  /**
   * The field is named for a tracker but typed SnsLogger. newInstance passes its value as the
   * first constructor argument.
   */
  private final Provider<SnsLogger> trackerProvider;

  private final Provider<ServerDelayManager> delayManagerProvider;

  private final Provider<TmgDpiResolver> tmgDpiResolverProvider;

  private final Provider<Gson> gsonProvider;

  /**
   * The clock reaches TmgConverter as its fifth argument. newInstance accepts any SnsClock, so a
   * caller can pass a fixed one.
   */
  private final Provider<SnsClock> snsClockProvider;

  private final Provider<ProductUrl> productUrlProvider;

  public TmgConverter_Factory(
      Provider<SnsLogger> trackerProvider,
      Provider<ServerDelayManager> delayManagerProvider,
      Provider<TmgDpiResolver> tmgDpiResolverProvider,
      Provider<Gson> gsonProvider,
      Provider<SnsClock> snsClockProvider,
      Provider<ProductUrl> productUrlProvider) {
    this.trackerProvider = trackerProvider;
    this.delayManagerProvider = delayManagerProvider;
    this.tmgDpiResolverProvider = tmgDpiResolverProvider;
    this.gsonProvider = gsonProvider;
    this.snsClockProvider = snsClockProvider;
    this.productUrlProvider = productUrlProvider;
  }

  @Override
  public TmgConverter get() {
    return newInstance(trackerProvider.get(), delayManagerProvider.get(), tmgDpiResolverProvider.get(), gsonProvider.get(), snsClockProvider.get(), productUrlProvider.get());
  }

  public static TmgConverter_Factory create(
      Provider<SnsLogger> trackerProvider,
      Provider<ServerDelayManager> delayManagerProvider,
      Provider<TmgDpiResolver> tmgDpiResolverProvider,
      Provider<Gson> gsonProvider,
      Provider<SnsClock> snsClockProvider,
      Provider<ProductUrl> productUrlProvider) {
    return new TmgConverter_Factory(trackerProvider, delayManagerProvider, tmgDpiResolverProvider, gsonProvider, snsClockProvider, productUrlProvider);
  }

  /**
   * TmgLiveSearchConverter_Factory takes a TmgConverter, so an instance made here can be handed on
   * to the live search converter.
   */
  public static TmgConverter newInstance(SnsLogger tracker, ServerDelayManager delayManager,
      TmgDpiResolver tmgDpiResolver, Gson gson, SnsClock clock, ProductUrl productUrl) {
    return new TmgConverter(tracker, delayManager, tmgDpiResolver, gson, clock, productUrl);
  }
}
