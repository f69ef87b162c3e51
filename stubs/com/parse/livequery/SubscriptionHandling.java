// Stand-in for Parse LiveQuery's subscription (com.parse.livequery.SubscriptionHandling): the
// callbacks of one subscribed query.
package com.parse.livequery;

import com.parse.ParseObject;
import com.parse.ParseQuery;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class SubscriptionHandling<T extends ParseObject> {

    public enum Event {
        CREATE, ENTER, UPDATE, LEAVE, DELETE
    }

    public interface HandleEventsCallback<T extends ParseObject> {
        void onEvents(ParseQuery<T> query, Event event, T object);
    }

    public interface HandleEventCallback<T extends ParseObject> {
        void onEvent(ParseQuery<T> query, T object);
    }

    public interface HandleErrorCallback<T extends ParseObject> {
        void onError(ParseQuery<T> query, LiveQueryException exception);
    }

    public interface HandleSubscribeCallback<T extends ParseObject> {
        void onSubscribe(ParseQuery<T> query);
    }

    public interface HandleUnsubscribeCallback<T extends ParseObject> {
        void onUnsubscribe(ParseQuery<T> query);
    }

    private final List<HandleEventsCallback<T>> eventsCallbacks = new CopyOnWriteArrayList<>();
    private final Map<Event, List<HandleEventCallback<T>>> eventCallbacks = new ConcurrentHashMap<>();
    private final List<HandleErrorCallback<T>> errorCallbacks = new CopyOnWriteArrayList<>();
    private final List<HandleSubscribeCallback<T>> subscribeCallbacks = new CopyOnWriteArrayList<>();
    private final List<HandleUnsubscribeCallback<T>> unsubscribeCallbacks = new CopyOnWriteArrayList<>();
    private final ParseQuery<T> query;
    private final int requestId;
    // the server's confirmation can come before the caller, who gets this handle from subscribe() only once the request
    // is sent, attaches its subscribe callback: the callback then hears of it at once
    private boolean subscribed;

    SubscriptionHandling(ParseQuery<T> query, int requestId) {
        this.query = query;
        this.requestId = requestId;
    }

    public SubscriptionHandling<T> handleEvents(HandleEventsCallback<T> callback) {
        eventsCallbacks.add(callback);
        return this;
    }

    public SubscriptionHandling<T> handleEvent(Event event, HandleEventCallback<T> callback) {
        eventCallbacks.computeIfAbsent(event, e -> new CopyOnWriteArrayList<>()).add(callback);
        return this;
    }

    public SubscriptionHandling<T> handleError(HandleErrorCallback<T> callback) {
        errorCallbacks.add(callback);
        return this;
    }

    public synchronized SubscriptionHandling<T> handleSubscribe(HandleSubscribeCallback<T> callback) {
        subscribeCallbacks.add(callback);
        if (subscribed) {
            callback.onSubscribe(query);
        }
        return this;
    }

    public SubscriptionHandling<T> handleUnsubscribe(HandleUnsubscribeCallback<T> callback) {
        unsubscribeCallbacks.add(callback);
        return this;
    }

    public int getRequestId() {
        return requestId;
    }

    ParseQuery<T> getQuery() {
        return query;
    }

    void didReceive(Event event, T object) {
        for (HandleEventsCallback<T> callback : eventsCallbacks) {
            callback.onEvents(query, event, object);
        }
        List<HandleEventCallback<T>> callbacks = eventCallbacks.get(event);
        if (callbacks != null) {
            for (HandleEventCallback<T> callback : callbacks) {
                callback.onEvent(query, object);
            }
        }
    }

    void didEncounter(LiveQueryException error) {
        for (HandleErrorCallback<T> callback : errorCallbacks) {
            callback.onError(query, error);
        }
    }

    synchronized void didSubscribe() {
        subscribed = true;
        for (HandleSubscribeCallback<T> callback : subscribeCallbacks) {
            callback.onSubscribe(query);
        }
    }

    void didUnsubscribe() {
        for (HandleUnsubscribeCallback<T> callback : unsubscribeCallbacks) {
            callback.onUnsubscribe(query);
        }
    }
}
