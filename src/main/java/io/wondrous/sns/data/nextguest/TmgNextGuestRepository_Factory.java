/*
 * Supplies TmgNextGuestRepository instances through Dagger's Factory contract. It holds four
 * providers: the next-guest API, the metadata repository, the metadata API and the converter. Each
 * get() resolves all four in that order and passes the values to newInstance, which calls the
 * constructor. The static create builds the factory from providers, and newInstance builds a
 * repository from plain values.
 */
package io.wondrous.sns.data.nextguest;

import io.wondrous.sns.api.tmg.metadata.TmgMetadataApi;
import io.wondrous.sns.api.tmg.nextguest.TmgNextGuestApi;
import io.wondrous.sns.data.MetadataRepository;
import io.wondrous.sns.data.tmg.converter.TmgConverter;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class TmgNextGuestRepository_Factory implements Factory<TmgNextGuestRepository> {
  /**
   * All four providers are stored as given. Nothing here rejects a null provider, so a null one
   * only fails when get() calls it.
   */
  private final Provider<TmgNextGuestApi> nextGuestApiProvider;

  private final Provider<MetadataRepository> metadataRepositoryProvider;

  private final Provider<TmgMetadataApi> metadataApiProvider;

  private final Provider<TmgConverter> converterProvider;

  public TmgNextGuestRepository_Factory(Provider<TmgNextGuestApi> nextGuestApiProvider,
      Provider<MetadataRepository> metadataRepositoryProvider,
      Provider<TmgMetadataApi> metadataApiProvider, Provider<TmgConverter> converterProvider) {
    this.nextGuestApiProvider = nextGuestApiProvider;
    this.metadataRepositoryProvider = metadataRepositoryProvider;
    this.metadataApiProvider = metadataApiProvider;
    this.converterProvider = converterProvider;
  }

  @Override
  public TmgNextGuestRepository get() {
    // Each provider is asked again on every call and a new repository is made each time. The
    // argument order must match newInstance and the constructor, since two metadata-related types
    // sit next to each other.
    return newInstance(nextGuestApiProvider.get(), metadataRepositoryProvider.get(), metadataApiProvider.get(), converterProvider.get());
  }

  public static TmgNextGuestRepository_Factory create(
      Provider<TmgNextGuestApi> nextGuestApiProvider,
      Provider<MetadataRepository> metadataRepositoryProvider,
      Provider<TmgMetadataApi> metadataApiProvider, Provider<TmgConverter> converterProvider) {
    // Wraps the providers only. No value is requested until get() runs.
    return new TmgNextGuestRepository_Factory(nextGuestApiProvider, metadataRepositoryProvider, metadataApiProvider, converterProvider);
  }

  public static TmgNextGuestRepository newInstance(TmgNextGuestApi nextGuestApi,
      MetadataRepository metadataRepository, TmgMetadataApi metadataApi, TmgConverter converter) {
    // Bypasses the providers for callers that already hold the four values.
    return new TmgNextGuestRepository(nextGuestApi, metadataRepository, metadataApi, converter);
  }
}
