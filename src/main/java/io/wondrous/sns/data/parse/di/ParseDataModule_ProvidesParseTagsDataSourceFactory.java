/*
 * Builds an SnsTagsDataSource from a ParseVideoApi, a SingleItemCache.Factory and a ParseConverter
 * by passing them to ParseDataModule.providesParseTagsDataSource. Unlike most factories in this
 * package, the converter comes last here. The constructor, create, the static method and get() all
 * use the order video API, cache factory, converter. The providers are read only inside get(),
 * once per call.
 */
package io.wondrous.sns.data.parse.di;

import io.wondrous.sns.api.parse.ParseVideoApi;
import io.wondrous.sns.data.parse.converters.ParseConverter;
import io.wondrous.sns.repo.SingleItemCache;

import javax.inject.Provider;

import sns.tags.data.SnsTagsDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ParseDataModule_ProvidesParseTagsDataSourceFactory implements Factory {
  private final Provider<ParseVideoApi> videoApiProvider;
  private final Provider<SingleItemCache.Factory> factoryProvider;
  private final Provider<ParseConverter> converterProvider;

  public ParseDataModule_ProvidesParseTagsDataSourceFactory(
      Provider<ParseVideoApi> videoApiProvider,
      Provider<SingleItemCache.Factory> factoryProvider,
      Provider<ParseConverter> converterProvider) {
    this.videoApiProvider = videoApiProvider;
    this.factoryProvider = factoryProvider;
    this.converterProvider = converterProvider;
  }

  /**
   * Direct route for callers that already hold the three objects. A null result from the module
   * throws NullPointerException before the cast.
   */
  public static SnsTagsDataSource providesParseTagsDataSource(
      ParseVideoApi api, SingleItemCache.Factory factory, ParseConverter converter) {
    return (SnsTagsDataSource) Preconditions.checkNotNull(
        ParseDataModule.providesParseTagsDataSource(api, factory, converter));
  }

  @Override
  public SnsTagsDataSource get() {
    // The arguments are fetched left to right: video API, then cache factory, then converter. A
    // fresh call to each provider happens on every get().
    return providesParseTagsDataSource(
        videoApiProvider.get(), factoryProvider.get(), converterProvider.get());
  }

  public static ParseDataModule_ProvidesParseTagsDataSourceFactory create(
      Provider<ParseVideoApi> videoApiProvider,
      Provider<SingleItemCache.Factory> factoryProvider,
      Provider<ParseConverter> converterProvider) {
    return new ParseDataModule_ProvidesParseTagsDataSourceFactory(
        videoApiProvider, factoryProvider, converterProvider);
  }
}
