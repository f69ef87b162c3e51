/*
 * Builds TmgRealtimeApiImpl objects for Dagger from five providers. get reads each provider once
 * per call, in constructor order: logger, user API, Gson, socket producer, then the legacy
 * topic-event Observable. newInstance passes them to the package-private constructor, which it can
 * reach because it sits in the same package.
 */
package io.wondrous.sns.api.tmg.realtime;

import com.google.gson.Gson;

import io.wondrous.sns.api.tmg.realtime.internal.WebsocketProducer;
import io.wondrous.sns.api.tmg.user.TmgUserApi;
import io.wondrous.sns.logger.SnsLogger;

import javax.inject.Provider;

import dagger.internal.Factory;
import io.reactivex.Observable;

public final class TmgRealtimeApiImpl_Factory implements Factory {
  private final Provider<SnsLogger> loggerProvider;

  private final Provider<TmgUserApi> userApiProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<WebsocketProducer> socketsProvider;

  /**
   * The legacy Observable given here is turned into a dropping Flowable by the constructor and
   * merged into every topic stream.
   */
  private final Provider<Observable<TopicEvent>> topicEventsProvider;

  public TmgRealtimeApiImpl_Factory(
      Provider<SnsLogger> loggerProvider,
      Provider<TmgUserApi> userApiProvider,
      Provider<Gson> gsonProvider,
      Provider<WebsocketProducer> socketsProvider,
      Provider<Observable<TopicEvent>> topicEventsProvider) {
    this.loggerProvider = loggerProvider;
    this.userApiProvider = userApiProvider;
    this.gsonProvider = gsonProvider;
    this.socketsProvider = socketsProvider;
    this.topicEventsProvider = topicEventsProvider;
  }

  public static TmgRealtimeApiImpl_Factory create(
      Provider<SnsLogger> loggerProvider,
      Provider<TmgUserApi> userApiProvider,
      Provider<Gson> gsonProvider,
      Provider<WebsocketProducer> socketsProvider,
      Provider<Observable<TopicEvent>> topicEventsProvider) {
    return new TmgRealtimeApiImpl_Factory(loggerProvider, userApiProvider, gsonProvider, socketsProvider, topicEventsProvider);
  }

  public static TmgRealtimeApiImpl newInstance(
      SnsLogger loggers,
      TmgUserApi userApi,
      Gson gson,
      WebsocketProducer socketProducer,
      Observable<TopicEvent> topicEvents) {
    return new TmgRealtimeApiImpl(loggers, userApi, gson, socketProducer, topicEvents);
  }

  @Override
  public TmgRealtimeApiImpl get() {
    // Nothing here caches the result. Each get call constructs a new TmgRealtimeApiImpl, with its
    // own topic cache and its own shared envelope stream.
    return newInstance(loggerProvider.get(), userApiProvider.get(), gsonProvider.get(), socketsProvider.get(), topicEventsProvider.get());
  }
}
