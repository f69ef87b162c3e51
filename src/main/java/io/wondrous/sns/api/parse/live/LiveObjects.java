/*
 * Utilities for Parse LiveQuery subscriptions that hand the caller a CleanupHandler to end each
 * subscription later. Every subscribe overload funnels into the package-private
 * `subscribeToQuery`, and object subscriptions become an objectId query first. Overloads without a
 * client open a new one from the global WebSocket URI and mark it for disconnection on cleanup.
 * Overloads given a client leave it connected. An error on a subscription tears it down before any
 * caller error callback runs.
 */
package io.wondrous.sns.api.parse.live;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.livequery.LiveQueryException;
import com.parse.livequery.ParseLiveQueryClient;
import com.parse.livequery.SubscriptionHandling;

import io.wondrous.sns.api.parse.config.GlobalConfig;

import java.net.URI;

public class LiveObjects {
    private static final String TAG = "LiveObjects";
    /**
     * Only static helpers are offered, so the private constructor blocks instances.
     */
    private LiveObjects(){}

    /**
     * Owned by the caller, who must call `cleanup()` to end the subscription. The last-event
     * accessors simply store whatever the caller sets.
     */
    public interface CleanupHandler<T extends ParseObject> {
        void cleanup();
        @Nullable SubscriptionHandling.Event getLastEvent();
        void setLastEvent(SubscriptionHandling.Event event);
    }

    /**
     * Always returns null, so a caller can write `handler = LiveObjects.cleanup(handler);` to
     * release and clear a field in one step. A null argument is simply ignored.
     */
    @CheckResult @Nullable public static <T extends ParseObject> CleanupHandler<T>
    cleanup(@Nullable CleanupHandler<T> cleaner) {
        if (cleaner != null) {
            cleaner.cleanup();
        }

        return null;
    }

    @NonNull public static ParseLiveQueryClient newClient() {
        // Reads the WebSocket URI from the GlobalConfig singleton on each call, so that
        // configuration must be in place before subscribing.
        return newClient(GlobalConfig.getInstance().getWebSocketUri());
    }

    @CheckResult @NonNull public static <T extends ParseObject> CleanupHandler<T> subscribeToObject(
            @NonNull T object,
            @NonNull SubscriptionHandling.HandleEventsCallback<T> callback,
            @Nullable SubscriptionHandling.HandleErrorCallback<T> errcb
    ) {
        // Passes true because the client was created here and belongs to no one else, so cleanup
        // also disconnects it.
        return subscribeToObject(newClient(), object, callback, errcb, true);
    }

    @CheckResult @NonNull public static <T extends ParseObject> CleanupHandler<T> subscribeToQuery(
            @NonNull ParseQuery<T> query,
            @NonNull SubscriptionHandling.HandleEventsCallback<T> callback,
            @Nullable SubscriptionHandling.HandleErrorCallback<T> errcb
    ) {
        return subscribeToQuery(newClient(), query, callback, errcb, true);
    }

    @NonNull public static ParseLiveQueryClient newClient(@NonNull URI uri) {
        return ParseLiveQueryClient.Factory.getClient(uri);
    }

    @CheckResult @NonNull public static <T extends ParseObject> CleanupHandler<T> subscribeToObject(
            @NonNull ParseLiveQueryClient client,
            @NonNull T object,
            @NonNull SubscriptionHandling.HandleEventsCallback<T> callback,
            @Nullable SubscriptionHandling.HandleErrorCallback<T> errcb
    ) {
        // Passes false: the caller supplied the client and may share it, so cleanup only
        // unsubscribes and leaves the connection open.
        return subscribeToObject(client, object, callback, errcb, false);
    }

    @CheckResult @NonNull public static <T extends ParseObject> CleanupHandler<T> subscribeToQuery(
            @NonNull ParseLiveQueryClient client,
            @NonNull ParseQuery<T> query,
            @NonNull SubscriptionHandling.HandleEventsCallback<T> callback,
            @Nullable SubscriptionHandling.HandleErrorCallback<T> errcb
    ) {
        return subscribeToQuery(client, query, callback, errcb, false);
    }

    static @NonNull <T extends ParseObject> CleanupHandler<T> subscribeToObject(
            @NonNull ParseLiveQueryClient client,
            @NonNull T object,
            @NonNull SubscriptionHandling.HandleEventsCallback<T> callback,
            @Nullable SubscriptionHandling.HandleErrorCallback<T> errcb,
            boolean disconnectOnCleanup
    ) {
        // Narrows to the single object by querying its class for a matching objectId. The object
        // must therefore already have an id for the query to match anything.
        ParseQuery<T> q = (ParseQuery<T>) ParseQuery.getQuery(object.getClassName())
                .whereEqualTo("objectId", object.getObjectId());
        return subscribeToQuery(client, q, callback, errcb, disconnectOnCleanup);
    }

    static @NonNull <T extends ParseObject> CleanupHandler<T> subscribeToQuery(
            @NonNull ParseLiveQueryClient client,
            @NonNull ParseQuery<T> query,
            @NonNull SubscriptionHandling.HandleEventsCallback<T> callback,
            @Nullable SubscriptionHandling.HandleErrorCallback<T> errcb,
            boolean disconnectOnCleanup
    ) {
        SubscriptionHandling<T> sub = client.subscribe(query);
        // The handler is built before the error callback is registered so that the callback can
        // reach it and clean up.
        CleanupHandler handler = new CleanupHandlerImpl<T>(client, query, sub, disconnectOnCleanup);
        sub.handleError(new SubscriptionHandling.HandleErrorCallback<T>() {
            @Override public void onError(ParseQuery<T> query, LiveQueryException exception) {
                // Cleanup runs before the caller's callback, so by the time `errcb` sees the error
                // this subscription is already gone. A null `errcb` means errors only trigger
                // cleanup.
                handler.cleanup();

                if (errcb != null) {
                    errcb.onError(query, exception);
                }
            }
        });
        // Events go straight to the caller's callback. Nothing here records them in the handler's
        // last event.
        sub.handleEvents(callback);

        return handler;
    }

    static class CleanupHandlerImpl<T extends ParseObject> implements CleanupHandler<T> {
        @Nullable ParseLiveQueryClient mClient;
        @Nullable ParseQuery<T>        mQuery;
        @Nullable SubscriptionHandling<T> mSubs;
        @Nullable SubscriptionHandling.Event mLastEvent;
        /**
         * Fixed at construction; true only when this class created the client, via the no-client
         * overloads.
         */
        final boolean mDisconnectOnCleanup;

        CleanupHandlerImpl(
                @NonNull ParseLiveQueryClient client,
                @NonNull ParseQuery<T> query,
                @NonNull SubscriptionHandling<T> subs,
                boolean disconnectOnCleanup
        ) {
            mClient = client;
            mQuery  = query;
            mSubs   = subs;
            mDisconnectOnCleanup = disconnectOnCleanup;
        }

        @Override public void cleanup() {
            // `mClient` is set to null after the first run, so repeated `cleanup()` calls,
            // including the one triggered by an error, unsubscribe and disconnect at most once.
            if (mClient != null) {
                // `mQuery` and `mSubs` are kept after cleanup; only `mClient` serves as the done
                // marker.
                mClient.unsubscribe(mQuery, mSubs);

                if (mDisconnectOnCleanup) {
                    mClient.disconnect();
                }

                mClient = null;

            }
        }

        @Nullable @Override public SubscriptionHandling.Event getLastEvent() {
            return mLastEvent;
        }

        @Override public void setLastEvent(@Nullable SubscriptionHandling.Event event) {
            mLastEvent = event;
        }
    }
}
