/*
 * Builds a ChannelTokenProducer from a ParseVideoApi, a ParseVideoGuestApi and a
 * VideoGuestRepository by handing them to ParseDataModule.providesTokenProducer. All three come
 * from providers that are stored at construction and called on each get(). The static method can
 * be used directly when the three objects are already at hand. It performs the same null check and
 * cast.
 */
package io.wondrous.sns.data.parse.di;

import com.meetme.broadcast.data.tokens.ChannelTokenProducer;

import io.wondrous.sns.api.parse.ParseVideoApi;
import io.wondrous.sns.api.parse.ParseVideoGuestApi;
import io.wondrous.sns.data.VideoGuestRepository;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ParseDataModule_ProvidesTokenProducerFactory implements Factory {
  private final Provider<ParseVideoApi> videoApiProvider;
  private final Provider<ParseVideoGuestApi> videoGuestApiProvider;
  /**
   * The VideoGuestRepository is itself an injected object. Each get() calls this provider, so
   * building a producer also builds or fetches a repository, depending on the provider.
   */
  private final Provider<VideoGuestRepository> videoGuestRepositoryProvider;

  public ParseDataModule_ProvidesTokenProducerFactory(
      Provider<ParseVideoApi> videoApiProvider,
      Provider<ParseVideoGuestApi> videoGuestApiProvider,
      Provider<VideoGuestRepository> videoGuestRepositoryProvider) {
    this.videoApiProvider = videoApiProvider;
    this.videoGuestApiProvider = videoGuestApiProvider;
    this.videoGuestRepositoryProvider = videoGuestRepositoryProvider;
  }

  public static ChannelTokenProducer providesTokenProducer(
      ParseVideoApi api, ParseVideoGuestApi guestApi, VideoGuestRepository repository) {
    return (ChannelTokenProducer) Preconditions.checkNotNull(
        ParseDataModule.providesTokenProducer(api, guestApi, repository));
  }

  @Override
  public ChannelTokenProducer get() {
    // The video API is fetched first, then the guest API, then the repository; every call repeats
    // all three lookups.
    return providesTokenProducer(
        videoApiProvider.get(), videoGuestApiProvider.get(), videoGuestRepositoryProvider.get());
  }

  public static ParseDataModule_ProvidesTokenProducerFactory create(
      Provider<ParseVideoApi> videoApiProvider,
      Provider<ParseVideoGuestApi> videoGuestApiProvider,
      Provider<VideoGuestRepository> videoGuestRepositoryProvider) {
    return new ParseDataModule_ProvidesTokenProducerFactory(
        videoApiProvider, videoGuestApiProvider, videoGuestRepositoryProvider);
  }
}
