/*
 * Produces a FollowRepository from a ParseConverter and a ParseFollowApi, both taken from
 * providers when get() is called. The static providesFollowRepository can be called directly by
 * code that already holds both objects. It applies the same null check that get() relies on.
 */
package io.wondrous.sns.data.parse.di;

import io.wondrous.sns.api.parse.ParseFollowApi;
import io.wondrous.sns.data.FollowRepository;
import io.wondrous.sns.data.parse.converters.ParseConverter;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ParseDataModule_ProvidesFollowRepositoryFactory
    implements Factory {
  private final Provider<ParseConverter> converterProvider;

  private final Provider<ParseFollowApi> followApiProvider;

  public ParseDataModule_ProvidesFollowRepositoryFactory(
      Provider<ParseConverter> converterProvider, Provider<ParseFollowApi> followApiProvider) {
    this.converterProvider = converterProvider;
    this.followApiProvider = followApiProvider;
  }

  public static FollowRepository providesFollowRepository(ParseConverter converter, ParseFollowApi api) {
    // The module's result must be non-null; a null throws NullPointerException before the cast.
    return (FollowRepository) Preconditions.checkNotNull(ParseDataModule.providesFollowRepository(converter, api));
  }

  @Override
  public FollowRepository get() {
    // Each call fetches fresh values from both providers, converter first, and calls the module
    // again. Nothing is cached in this class.
    return providesFollowRepository(converterProvider.get(), followApiProvider.get());
  }

  public static ParseDataModule_ProvidesFollowRepositoryFactory create(
      Provider<ParseConverter> converterProvider, Provider<ParseFollowApi> followApiProvider) {
    return new ParseDataModule_ProvidesFollowRepositoryFactory(converterProvider, followApiProvider);
  }
}
