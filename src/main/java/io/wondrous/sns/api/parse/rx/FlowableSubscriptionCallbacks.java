/*
 * Turns live-query callbacks into RxJava emissions. Each event on the subscribed query is pushed
 * with onNext as a ParseLiveEvent pairing the event kind with its object. Query errors,
 * client-level live query errors and socket errors all end the stream with onError. Subscribe,
 * unsubscribe, connect and disconnect notifications are ignored, so a disconnect neither errors
 * nor completes the stream. RxLiveQuery registers one instance both as the query's event handler
 * and as the client listener.
 */
package io.wondrous.sns.api.parse.rx;

import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.livequery.LiveQueryException;
import com.parse.livequery.ParseLiveQueryClient;
import com.parse.livequery.SubscriptionHandling;

import io.wondrous.sns.api.parse.live.LiveQueryClients;
import io.wondrous.sns.api.parse.live.SubscriptionCallbacks;
import io.wondrous.sns.api.parse.rx.events.ParseLiveEvent;

import io.reactivex.FlowableEmitter;

class FlowableSubscriptionCallbacks<T extends ParseObject> implements SubscriptionCallbacks<T>, LiveQueryClients.LiveQueryListener {

    /**
     * Raw emitter type, so emitted items are not type-checked against the stream's element type.
     */
    private final FlowableEmitter mEmitter;

    FlowableSubscriptionCallbacks(FlowableEmitter emitter) {
        mEmitter = emitter;
    }

    @Override
    public void onError(ParseQuery<T> query, LiveQueryException exception) {
        mEmitter.onError(exception);
    }

    @Override
    public void onEvents(ParseQuery<T> query, SubscriptionHandling.Event event, T object) {
        mEmitter.onNext(new ParseLiveEvent<>(event, object));
    }

    @Override
    public void onSubscribe(ParseQuery<T> query) {
    }

    @Override
    public void onUnsubscribe(ParseQuery<T> query) {
    }

    @Override
    public void onLiveQueryClientConnected(ParseLiveQueryClient client)    {
    }

    @Override
    public void onLiveQueryClientDisconnected(ParseLiveQueryClient client, boolean userInitiated) {
    }

    @Override
    public void onLiveQueryError(ParseLiveQueryClient client, LiveQueryException exception) {
        mEmitter.onError(exception);
    }

    @Override
    public void onSocketError(ParseLiveQueryClient client, Throwable throwable) {
        mEmitter.onError(throwable);
    }
}
