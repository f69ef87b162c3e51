/*
 * Produces a ProfileRepository from a ParseConverter, a ParseProfileApi and a TimedCache.Factory,
 * each taken from a provider at the moment get() runs. The three values go to
 * ParseDataModule.providesProfileRepository. The static wrapper rejects a null result, so every
 * route through get() yields a non-null repository or throws.
 */
package io.wondrous.sns.data.parse.di;

import io.wondrous.sns.api.parse.ParseProfileApi;
import io.wondrous.sns.data.ProfileRepository;
import io.wondrous.sns.data.parse.converters.ParseConverter;
import io.wondrous.sns.repo.TimedCache;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ParseDataModule_ProvidesProfileRepositoryFactory implements Factory {
  private final Provider<ParseConverter> converterProvider;
  /**
   * Holds the ParseProfileApi provider, whose value becomes the api argument of
   * providesProfileRepository.
   */
  private final Provider<ParseProfileApi> snsApiProvider;
  private final Provider<TimedCache.Factory> cacheFactoryProvider;

  public ParseDataModule_ProvidesProfileRepositoryFactory(
      Provider<ParseConverter> converterProvider, Provider<ParseProfileApi> snsApiProvider, Provider<TimedCache.Factory> cacheFactoryProvider) {
    this.converterProvider = converterProvider;
    this.snsApiProvider = snsApiProvider;
    this.cacheFactoryProvider = cacheFactoryProvider;
  }

  public static ProfileRepository providesProfileRepository(
      ParseConverter converter, ParseProfileApi api, TimedCache.Factory factory) {
    // Preconditions.checkNotNull throws NullPointerException if the module returns null; otherwise
    // the value is cast and returned.
    return (ProfileRepository) Preconditions.checkNotNull(ParseDataModule.providesProfileRepository(converter, api, factory));
  }

  @Override
  public ProfileRepository get() {
    return providesProfileRepository(converterProvider.get(), snsApiProvider.get(), cacheFactoryProvider.get());
  }

  public static ParseDataModule_ProvidesProfileRepositoryFactory create(
      Provider<ParseConverter> converterProvider, Provider<ParseProfileApi> snsApiProvider, Provider<TimedCache.Factory> cacheFactoryProvider) {
    return new ParseDataModule_ProvidesProfileRepositoryFactory(converterProvider, snsApiProvider, cacheFactoryProvider);
  }
}
