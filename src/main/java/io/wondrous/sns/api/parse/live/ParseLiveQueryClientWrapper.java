/*
 * Delegating live query client: each subscribe, unsubscribe, connection and listener call goes
 * straight to the single client given at construction. The wrapper adds no state or behaviour of
 * its own, so it can stand wherever a ParseLiveQueryClient is expected.
 */
package io.wondrous.sns.api.parse.live;

import androidx.annotation.NonNull;

import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.livequery.ParseLiveQueryClient;
import com.parse.livequery.ParseLiveQueryClientCallbacks;
import com.parse.livequery.SubscriptionHandling;

/**
 * Passes every call on to the wrapped client. Listener callbacks carry the wrapped client, which
 * {@link #getWrappedClient()} exposes so the owner can match them.
 */
public class ParseLiveQueryClientWrapper implements ParseLiveQueryClient {

    /**
     * The only delegate; it is final and set once in the constructor, so every call for the
     * wrapper's whole life reaches the same client.
     */
    private final ParseLiveQueryClient mClient;

    public ParseLiveQueryClientWrapper(@NonNull ParseLiveQueryClient client) {
        mClient = client;
    }

    @NonNull
    public ParseLiveQueryClient getWrappedClient() {
        return mClient;
    }

    @Override
    public <T extends ParseObject> SubscriptionHandling<T> subscribe(ParseQuery<T> query) {
        // The subscription handling comes back from the wrapped client unchanged. The wrapper
        // keeps no record of queries or subscriptions, so unsubscribing is likewise left entirely
        // to the wrapped client.
        return mClient.subscribe(query);
    }

    @Override
    public <T extends ParseObject> void unsubscribe(ParseQuery<T> query) {
        mClient.unsubscribe(query);
    }

    @Override
    public <T extends ParseObject> void unsubscribe(ParseQuery<T> query, SubscriptionHandling<T> subscriptionHandling) {
        mClient.unsubscribe(query, subscriptionHandling);
    }

    @Override
    public void connectIfNeeded() {
        mClient.connectIfNeeded();
    }

    @Override
    public void reconnect() {
        mClient.reconnect();
    }

    @Override
    public void disconnect() {
        mClient.disconnect();
    }

    @Override
    public void registerListener(ParseLiveQueryClientCallbacks listener) {
        mClient.registerListener(listener);
    }

    @Override
    public void unregisterListener(ParseLiveQueryClientCallbacks listener) {
        mClient.unregisterListener(listener);
    }
}
