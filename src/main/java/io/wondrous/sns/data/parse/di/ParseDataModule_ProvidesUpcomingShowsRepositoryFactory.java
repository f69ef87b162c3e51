/*
 * Dagger factory that supplies an UpcomingShowsRepository from
 * ParseDataModule.providesUpcomingShowsRepository. Each get() call pulls a converter and an
 * upcoming-shows API from the two providers and hands them to the module method. The static helper
 * rejects a null result with a NullPointerException that carries the non-@Nullable message.
 */
package io.wondrous.sns.data.parse.di;

import io.wondrous.sns.api.parse.ParseUpcomingShowsApi;
import io.wondrous.sns.data.UpcomingShowsRepository;
import io.wondrous.sns.data.parse.converters.ParseConverter;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ParseDataModule_ProvidesUpcomingShowsRepositoryFactory
    implements Factory<UpcomingShowsRepository> {
  private final Provider<ParseConverter> converterProvider;

  private final Provider<ParseUpcomingShowsApi> apiProvider;

  public ParseDataModule_ProvidesUpcomingShowsRepositoryFactory(
      Provider<ParseConverter> converterProvider, Provider<ParseUpcomingShowsApi> apiProvider) {
    this.converterProvider = converterProvider;
    this.apiProvider = apiProvider;
  }

  @Override
  public UpcomingShowsRepository get() {
    return providesUpcomingShowsRepository(converterProvider.get(), apiProvider.get());
  }

  /**
   * create only stores the two providers in a new factory; nothing is fetched from them until get
   * is called.
   */
  public static ParseDataModule_ProvidesUpcomingShowsRepositoryFactory create(
      Provider<ParseConverter> converterProvider, Provider<ParseUpcomingShowsApi> apiProvider) {
    return new ParseDataModule_ProvidesUpcomingShowsRepositoryFactory(converterProvider, apiProvider);
  }

  public static UpcomingShowsRepository providesUpcomingShowsRepository(
      ParseConverter converter, ParseUpcomingShowsApi api) {
    // Only the returned repository is checked for null here, not the converter or API passed in.
    return Preconditions.checkNotNull(ParseDataModule.providesUpcomingShowsRepository(converter, api),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
