package io.wondrous.sns.api.tmg.realtime;

import javax.inject.Provider;

import unnamed.NonNullChecker;
import unnamed.Observable2;
import unnamed.Factory;

public final class TmgRealtimeModule_ProvidesTopicEventObservableFactory implements Factory {
  private final Provider<Observable2<TopicEvent>> topicEventProvider;

  public TmgRealtimeModule_ProvidesTopicEventObservableFactory(Provider<Observable2<TopicEvent>> topicEventProvider) {
    this.topicEventProvider = topicEventProvider;
  }

  public static TmgRealtimeModule_ProvidesTopicEventObservableFactory create(Provider<Observable2<TopicEvent>> topicEventProvider) {
    return new TmgRealtimeModule_ProvidesTopicEventObservableFactory(topicEventProvider);
  }

  /**
   * The upstream observable passes through the module method, and a null result is rejected here
   * instead of reaching subscribers.
   */
  public static Observable2<TopicEvent> providesTopicEventObservable(Observable2<TopicEvent> topicEvent) {
    return NonNullChecker.checkNotNull(TmgRealtimeModule.providesTopicEventObservable(topicEvent));
  }

  @Override
  public Observable2<TopicEvent> get() {
    // The provider is resolved on every get(), so this class holds no observable of its own.
    return providesTopicEventObservable(topicEventProvider.get());
  }
}
