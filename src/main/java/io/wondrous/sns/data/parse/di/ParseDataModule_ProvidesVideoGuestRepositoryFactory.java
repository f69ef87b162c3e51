/*
 * Builds a VideoGuestRepository from a ParseConverter, a ParseVideoGuestApi and a
 * ChannelTokenManager by calling ParseDataModule.providesVideoGuestRepository. The providers are
 * kept from construction and read only inside get(). The static method carries the null check, so
 * code that calls it directly gets the same guarantee as get().
 */
package io.wondrous.sns.data.parse.di;

import com.meetme.broadcast.data.tokens.ChannelTokenManager;

import io.wondrous.sns.api.parse.ParseVideoGuestApi;
import io.wondrous.sns.data.VideoGuestRepository;
import io.wondrous.sns.data.parse.converters.ParseConverter;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ParseDataModule_ProvidesVideoGuestRepositoryFactory implements Factory {
  private final Provider<ParseConverter> converterProvider;
  private final Provider<ParseVideoGuestApi> guestApiProvider;
  private final Provider<ChannelTokenManager> managerProvider;

  public ParseDataModule_ProvidesVideoGuestRepositoryFactory(
      Provider<ParseConverter> converterProvider,
      Provider<ParseVideoGuestApi> guestApiProvider,
      Provider<ChannelTokenManager> managerProvider) {
    this.converterProvider = converterProvider;
    this.guestApiProvider = guestApiProvider;
    this.managerProvider = managerProvider;
  }

  public static VideoGuestRepository providesVideoGuestRepository(
      ParseConverter converter, ParseVideoGuestApi api, ChannelTokenManager manager) {
    // Throws NullPointerException if the module returns null; the value is cast only after that
    // check.
    return (VideoGuestRepository) Preconditions.checkNotNull(
        ParseDataModule.providesVideoGuestRepository(converter, api, manager));
  }

  @Override
  public VideoGuestRepository get() {
    // The converter, guest API and token manager are fetched in that order on each call. No
    // repository is kept between calls.
    return providesVideoGuestRepository(converterProvider.get(), guestApiProvider.get(),
                managerProvider.get());
  }

  public static ParseDataModule_ProvidesVideoGuestRepositoryFactory create(
      Provider<ParseConverter> converterProvider,
      Provider<ParseVideoGuestApi> guestApiProvider,
      Provider<ChannelTokenManager> managerProvider) {
    return new ParseDataModule_ProvidesVideoGuestRepositoryFactory(
        converterProvider, guestApiProvider, managerProvider);
  }
}
