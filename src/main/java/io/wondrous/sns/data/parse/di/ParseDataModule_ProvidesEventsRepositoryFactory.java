/*
 * Dagger factory that supplies an AnnouncementsRepository from
 * ParseDataModule.providesEventsRepository. Each get() call pulls a converter and an announcements
 * API from the two providers and passes them to the module method. The static
 * providesEventsRepository helper rejects a null result with a NullPointerException that carries
 * the non-@Nullable message.
 */
package io.wondrous.sns.data.parse.di;

import io.wondrous.sns.api.parse.ParseAnnouncementsApi;
import io.wondrous.sns.data.AnnouncementsRepository;
import io.wondrous.sns.data.parse.converters.ParseConverter;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ParseDataModule_ProvidesEventsRepositoryFactory
    implements Factory<AnnouncementsRepository> {
  private final Provider<ParseConverter> converterProvider;

  private final Provider<ParseAnnouncementsApi> eventsApiProvider;

  public ParseDataModule_ProvidesEventsRepositoryFactory(
      Provider<ParseConverter> converterProvider,
      Provider<ParseAnnouncementsApi> eventsApiProvider) {
    this.converterProvider = converterProvider;
    this.eventsApiProvider = eventsApiProvider;
  }

  @Override
  public AnnouncementsRepository get() {
    return providesEventsRepository(converterProvider.get(), eventsApiProvider.get());
  }

  /**
   * create only stores the providers in a new factory; nothing is fetched from them until get is
   * called.
   */
  public static ParseDataModule_ProvidesEventsRepositoryFactory create(
      Provider<ParseConverter> converterProvider,
      Provider<ParseAnnouncementsApi> eventsApiProvider) {
    return new ParseDataModule_ProvidesEventsRepositoryFactory(converterProvider, eventsApiProvider);
  }

  public static AnnouncementsRepository providesEventsRepository(
      ParseConverter converter, ParseAnnouncementsApi api) {
    // The module method is called with whatever the providers returned, so a repository with null
    // dependencies can still pass this check, which only looks at the return value.
    return Preconditions.checkNotNull(ParseDataModule.providesEventsRepository(converter, api),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
