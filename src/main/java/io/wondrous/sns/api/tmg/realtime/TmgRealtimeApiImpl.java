/*
 * Turns one shared websocket into per-topic event streams. events caches one shared Flowable per
 * normalized topic; it subscribes to the topic over the current socket with retry, then filters
 * the single parsed envelope stream down to that topic's publish messages, merged with the
 * injected legacy source. A cached stream ends on error or when the user-ID stream completes, and
 * then drops its map entry so the next call builds a fresh one. authenticatedEvents prefixes the
 * topic with the user ID, and presence holds a presence subscription open until disposed.
 */
package io.wondrous.sns.api.tmg.realtime;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.meetme.utils.rxjava.Flowables;
import com.meetme.utils.rxjava.RxUtilsKt;

import io.reactivex.BackpressureStrategy;
import io.wondrous.sns.api.tmg.exception.RetryException;
import io.wondrous.sns.api.tmg.realtime.internal.RealtimeLoggedEvent;
import io.wondrous.sns.api.tmg.realtime.internal.RealtimeSocketListener;
import io.wondrous.sns.api.tmg.realtime.internal.SocketEnvelopeMessage;
import io.wondrous.sns.api.tmg.realtime.internal.SocketTopicMessage;
import io.wondrous.sns.api.tmg.realtime.internal.WebsocketProducer;
import io.wondrous.sns.api.tmg.user.TmgUserApi;
import io.wondrous.sns.api.tmg.util.RetryWhen;
import io.wondrous.sns.logger.SnsLogger;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Singleton;

import kotlin.Unit;

import okhttp3.WebSocket;

import unnamed.BundleHelper;
import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import unnamed.StringSanitizer;

@Singleton
public class TmgRealtimeApiImpl implements TmgRealtimeApi {

    private final Gson mGson;

    private final SnsLogger mLogger;

    private final TmgUserApi mUserApi;

    private final WebsocketProducer mSockets;

    /**
     * Keyed by normalized topic, always starting with '/'. This class adds and removes entries
     * only while holding the instance lock, so concurrent events calls for one topic get the same
     * Flowable.
     */
    final Map<String, Flowable<TopicEvent>> mTopicPublishers = new ConcurrentHashMap<>();

    @Deprecated
    private final Flowable<TopicEvent> mTopicEventObservable;

    private final Flowable<SocketEnvelopeMessage> mStreamPublisher;

    @Inject
    TmgRealtimeApiImpl(
            SnsLogger loggers,
            @NonNull TmgUserApi userApi,
            @TmgRealtime Gson gson,
            WebsocketProducer socketProducer,
            @TmgRealtime @Deprecated Observable<TopicEvent> topicEventObservable
    ) {
        mLogger = loggers;
        mUserApi = userApi;
        mGson = gson;
        mSockets = socketProducer;
        // Legacy events are dropped, not buffered, when a subscriber falls behind, and are
        // delivered on the io scheduler.
        mTopicEventObservable = topicEventObservable.toFlowable(BackpressureStrategy.DROP)
                .observeOn(Schedulers.io());

        // A socket listener is added for each subscription to this source and removed on cancel,
        // so listeners don't pile up. Raw frames are cast to String and parsed into envelopes; a
        // frame that is no envelope is skipped, so it doesn't end the stream that every topic shares.
        mStreamPublisher = Flowable
                .create(emitter -> {
                    // Because of share() below, only one upstream subscription, and so one socket
                    // listener, exists while any topic stream is subscribed. concatMap parses
                    // frames one at a time, so envelopes keep their arrival order even though
                    // parsing runs on the computation scheduler.
                    final WebSocketStreamCallbacks streamCallbacks = new WebSocketStreamCallbacks(emitter);
                    mSockets.addSocketListener(streamCallbacks);
                    emitter.setCancellable(() -> mSockets.removeSocketListener(streamCallbacks));
                },
                        BackpressureStrategy.BUFFER)
                .concatMap(
                        envelope ->
                                Flowables.fromInterruptibleCallable(() -> mGson.fromJson((String) envelope, SocketEnvelopeMessage.class))
                                        .subscribeOn(Schedulers.computation())
                                        .onErrorResumeNext(Flowable.<SocketEnvelopeMessage>empty()))
                .share();
    }

    /**
     * retryPolicy retries a failed topic subscribe step. Each emitted subscription switches to the
     * shared envelope stream. Only SocketTopicMessage envelopes whose topic exactly equals the
     * normalized topic pass, and only their payload is emitted.
     */
    private Flowable<TopicEvent> createTopicPublisher(@NonNull String topic) {
        return this.subscribeToTopic(topic)
                .toFlowable(BackpressureStrategy.LATEST)
                .retryWhen(retryPolicy().build())
                .switchMap(sub -> getMessagesStream())
                .ofType(SocketTopicMessage.class)
                .filter(stm -> topic.equals(stm.getTopic()))
                .map(SocketTopicMessage::getMessage);
    }

    private Flowable<SocketEnvelopeMessage> getMessagesStream() {
        return mStreamPublisher;
    }

    /**
     * Completes when the current user ID stream completes
     */
    private Completable logoutHint() {
        return mUserApi.currentUserId().ignoreElements();
    }

    /**
     * Produce a new retry mechanism
     *
     * @return a new retry mechanism
     */
    private RetryWhen.Builder retryPolicy() {
        // IllegalAccessError ends the stream with no retry. For any other error, the action
        // reports a RETRY event with the error text and delay, plus a RetryException. Each topic
        // stream gets a new builder.
        return RetryWhen.failWhenInstanceOf(IllegalAccessError.class)
                .action(errorAndDuration -> {
                    mLogger.track(
                            RealtimeLoggedEvent.RETRY,
                            BundleHelper.builder()
                                    .putString("error", errorAndDuration.throwable().toString())
                                    .putLong("delayMs", errorAndDuration.durationMs())
                                    .build()
                    );
                    String message = "Error in Stream socket. Reconnecting in " + errorAndDuration.durationMs() + " ms";
                    mLogger.trackException(new RetryException(message, errorAndDuration.throwable()));
                }).exponentialBackoff(2L, 10L, TimeUnit.SECONDS, 2.0);
    }

    private Observable<RealtimeSubscription> subscribeToPresence(
            @NonNull String... topics
    ) {
        return RxUtilsKt
                .switchIfDefinedOrElseEmpty(mSockets.getSocket(),
                        (WebSocket it) -> Observable
                                .create(
                                        emitter -> {
                                            // The subscription is sent at once and set as the
                                            // emitter's disposable, so disposing the stream ends
                                            // it. The Observable emits once and never completes on
                                            // its own.
                                            final RealtimeSubscription sub = new RealtimePresenceSubscription(it, mGson, topics);
                                            sub.subscribe();
                                            emitter.setDisposable(sub);
                                            emitter.onNext(sub);
                                        }
                                )
                );
    }

    private Observable<RealtimeSubscription> subscribeToTopic(
            @NonNull String topic
    ) {
        return RxUtilsKt
                .switchIfDefinedOrElseEmpty(mSockets.getSocket(),
                        (WebSocket it) -> Observable
                                .create(
                                        emitter -> {
                                            // Same pattern for a single topic. Because this
                                            // Observable never completes, the topic subscription
                                            // stays alive as long as the topic stream is
                                            // subscribed.
                                            final RealtimeSubscription sub = new RealtimeTopicSubscription(it, mGson, topic);
                                            sub.subscribe();
                                            emitter.setDisposable(sub);
                                            emitter.onNext(sub);
                                        }
                                )
                );
    }

    @Override
    public void addStreamSocketListener(@NonNull RealtimeSocketListener listener) {
        // The listener is registered with the socket producer directly, not through
        // mStreamPublisher, so it does not depend on any topic stream being subscribed.
        mSockets.addSocketListener(new StreamWebsocketAdapter(listener));

    }

    @NonNull
    @Override
    public Flowable<TopicEvent> authenticatedEvents(@NonNull String topic) {
        // Example: topic "chat" with current user ID 42 becomes events("/42/chat"). switchMap
        // cancels the previous user's topic stream whenever a new user ID arrives.
        String normalizedTopic = topic.startsWith("/") ? topic : "/" + topic;
        return mUserApi.currentUserId()
                .toFlowable(BackpressureStrategy.LATEST)
                .switchMap(userId -> events("/" + userId + normalizedTopic));
    }

    @NonNull
    @Override
    public Flowable<TopicEvent> events(@NonNull String topic) {
        // Normalizing first makes "chat" and "/chat" share one cache entry.
        String normalizedTopic = topic.startsWith("/") ? topic : "/" + topic;

        // The lock makes the lookup and the put one atomic step. The doFinally removal takes the
        // same lock, so an entry can't vanish between get and put.
        synchronized (this) {
            Flowable<TopicEvent> result = mTopicPublishers.get(normalizedTopic);
            if (result == null) {
                // The legacy source is merged unfiltered, so every topic stream carries all of its
                // events. takeUntil ends the stream once logoutHint completes, and errors become
                // plain completion. doFinally removes the entry on termination or when share's
                // last subscriber cancels. observeOn comes after share, so each subscriber gets
                // its own hand-off to the io scheduler.
                result = Flowable
                        .merge(
                                createTopicPublisher(normalizedTopic),
                                mTopicEventObservable
                        )
                        .takeUntil(logoutHint().andThen(Flowable.just(Unit.INSTANCE)))
                        .onErrorResumeNext(Flowable.<TopicEvent>empty())
                        .doFinally(() -> {
                            synchronized (TmgRealtimeApiImpl.this) {
                                mTopicPublishers.remove(normalizedTopic);
                            }
                        })
                        .share()
                        .observeOn(Schedulers.io());
                mTopicPublishers.put(normalizedTopic, result);
            }
            return result;
        }
    }

    @Deprecated
    @Nullable
    @Override
    public String getUserId() {
        // Marked @Nullable, so callers must handle a missing cached user ID.
        return mUserApi.cachedUserId();
    }

    @NonNull
    @Override
    public Completable presence(@NonNull String... topics) {
        StringSanitizer.checkNotNull(topics);
        // An empty topic list throws IllegalArgumentException at call time, not through the
        // returned Completable.
        if (topics.length == 0) {
            throw new IllegalArgumentException();
        }
        // Completable.never holds the presence subscription open: the result never completes on
        // its own, and disposing it disposes the subscription.
        return subscribeToPresence(topics)
                .switchMapCompletable(sub -> Completable.never());
    }

}
