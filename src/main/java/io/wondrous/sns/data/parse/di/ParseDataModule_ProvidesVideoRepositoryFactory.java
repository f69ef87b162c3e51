/*
 * Builds a VideoRepository from six inputs: a ParseConverter, a ParseVideoApi, a String passed as
 * socialNetwork, a TimedCache.Factory, a BroadcastMetricsStorage and a ParseClient. The inputs are
 * passed in that order to ParseDataModule.providesVideoRepository. The constructor and create take
 * the providers in the same order, and get() reads all six before each module call. The static
 * providesVideoRepository adds a null check on the result, so get() either returns a repository or
 * throws NullPointerException. Nothing is cached between calls to get().
 */
package io.wondrous.sns.data.parse.di;

import io.wondrous.sns.api.parse.ParseClient;
import io.wondrous.sns.api.parse.ParseVideoApi;
import io.wondrous.sns.data.VideoRepository;
import io.wondrous.sns.data.model.broadcast.meta.BroadcastMetricsStorage;
import io.wondrous.sns.data.parse.converters.ParseConverter;
import io.wondrous.sns.repo.TimedCache;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ParseDataModule_ProvidesVideoRepositoryFactory implements Factory {
  private final Provider<ParseConverter> converterProvider;
  private final Provider<ParseVideoApi> videoApiProvider;
  /**
   * Supplies a plain String used as the socialNetwork argument. Nothing here checks its content;
   * whatever the provider returns, including null or empty, goes to the module unchanged.
   */
  private final Provider<String> socialNetworkProvider;
  private final Provider<TimedCache.Factory> cacheFactoryProvider;
  private final Provider<BroadcastMetricsStorage> metricsStorageProvider;
  private final Provider<ParseClient> parseClientProvider;

  /**
   * Stores the six providers in the same order as the parameters of providesVideoRepository. None
   * of them is called here.
   */
  public ParseDataModule_ProvidesVideoRepositoryFactory(
      Provider<ParseConverter> converterProvider,
      Provider<ParseVideoApi> videoApiProvider, Provider<String> socialNetworkProvider,
      Provider<TimedCache.Factory> cacheFactoryProvider,
      Provider<BroadcastMetricsStorage> metricsStorageProvider,
      Provider<ParseClient> parseClientProvider) {
    this.converterProvider = converterProvider;
    this.videoApiProvider = videoApiProvider;
    this.socialNetworkProvider = socialNetworkProvider;
    this.cacheFactoryProvider = cacheFactoryProvider;
    this.metricsStorageProvider = metricsStorageProvider;
    this.parseClientProvider = parseClientProvider;
  }

  public static VideoRepository providesVideoRepository(
      ParseConverter converter, ParseVideoApi api, String socialNetwork,
      TimedCache.Factory factory, BroadcastMetricsStorage storage, ParseClient client) {
    return (VideoRepository) Preconditions.checkNotNull(
        ParseDataModule.providesVideoRepository(converter, api, socialNetwork, factory, storage, client));
  }

  @Override
  public VideoRepository get() {
    // The arguments are gathered left to right in the module's parameter order, so the converter
    // provider runs first and the ParseClient provider last.
    return providesVideoRepository(
        converterProvider.get(), videoApiProvider.get(), socialNetworkProvider.get(),
        cacheFactoryProvider.get(), metricsStorageProvider.get(), parseClientProvider.get());
  }

  public static ParseDataModule_ProvidesVideoRepositoryFactory create(
      Provider<ParseConverter> converterProvider,
      Provider<ParseVideoApi> videoApiProvider, Provider<String> socialNetworkProvider,
      Provider<TimedCache.Factory> cacheFactoryProvider,
      Provider<BroadcastMetricsStorage> metricsStorageProvider,
      Provider<ParseClient> parseClientProvider) {
    return new ParseDataModule_ProvidesVideoRepositoryFactory(
        converterProvider, videoApiProvider, socialNetworkProvider, cacheFactoryProvider,
        metricsStorageProvider, parseClientProvider);
  }
}
