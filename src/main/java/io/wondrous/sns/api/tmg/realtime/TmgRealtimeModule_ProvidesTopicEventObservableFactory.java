/*
 * Supplies an Observable of TopicEvent by taking the observable from its provider and passing it
 * through TmgRealtimeModule.providesTopicEventObservable.
 */
package io.wondrous.sns.api.tmg.realtime;

import javax.inject.Provider;

import dagger.internal.Preconditions;
import io.reactivex.Observable;
import dagger.internal.Factory;

public final class TmgRealtimeModule_ProvidesTopicEventObservableFactory implements Factory {
  private final Provider<Observable<TopicEvent>> topicEventProvider;

  public TmgRealtimeModule_ProvidesTopicEventObservableFactory(Provider<Observable<TopicEvent>> topicEventProvider) {
    this.topicEventProvider = topicEventProvider;
  }

  public static TmgRealtimeModule_ProvidesTopicEventObservableFactory create(Provider<Observable<TopicEvent>> topicEventProvider) {
    return new TmgRealtimeModule_ProvidesTopicEventObservableFactory(topicEventProvider);
  }

  /**
   * Preconditions.checkNotNull turns a null from the module method into an exception when the
   * value is injected, rather than later when something subscribes.
   */
  public static Observable<TopicEvent> providesTopicEventObservable(Observable<TopicEvent> topicEvent) {
    return Preconditions.checkNotNull(TmgRealtimeModule.providesTopicEventObservable(topicEvent));
  }

  @Override
  public Observable<TopicEvent> get() {
    // The upstream observable is fetched from its provider on each get(), so any caching depends
    // on how that provider is scoped.
    return providesTopicEventObservable(topicEventProvider.get());
  }
}
