/*
 * Exposes a ParseQuery as a shared Flowable of live events, cached per query so concurrent callers
 * reuse one server subscription. events looks up or builds the cached stream. createFlowable ties
 * a LiveQueryClients resource to the stream's lifetime, first waiting up to five seconds for the
 * subscription to be confirmed and then forwarding events and errors through
 * FlowableSubscriptionCallbacks. When the shared stream ends or loses its last subscriber, the
 * query is unsubscribed, the listener detached, the clients released and the cache entry removed.
 */
package io.wondrous.sns.api.parse.rx;

import android.content.Context;

import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.livequery.ParseLiveQueryClient;
import com.parse.livequery.SubscriptionHandling;

import io.reactivex.BackpressureStrategy;
import io.wondrous.sns.api.parse.live.LiveQueryClients;
import io.wondrous.sns.api.parse.rx.events.ParseLiveEvent;
import io.wondrous.sns.api.parse.tracking.SnsParseLoggedEvent;
import io.wondrous.sns.logger.SnsLogger;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import unnamed.BundleHelper;
import io.reactivex.Flowable;
import org.reactivestreams.Publisher;
import io.reactivex.Single;

public class RxLiveQuery {

    /**
     * Keyed by the query object, so reuse depends on how ParseQuery compares for equality.
     */
    private final Map<ParseQuery, Flowable<?>> mCachedObservable = new ConcurrentHashMap<>();
    private final SnsLogger mLogger;
    private Context mContext;

    public RxLiveQuery(Context context, SnsLogger logger) {
        mContext = context;
        mLogger = logger;
    }

    private <T extends ParseObject> Flowable<ParseLiveEvent<T>> createFlowable(String liveQueryClientKey, ParseQuery<T> query) {
        Flowable<ParseLiveEvent<T>> flowable;
        // using acquires the clients when the upstream is subscribed; behind share() that happens
        // once per run of the shared stream.
        flowable = Flowable.using(
            () -> LiveQueryClients.get(liveQueryClientKey).withLogger(mLogger),
            clients -> {
                // Connectivity monitoring starts before the subscribe request is sent.
                clients.startMonitoringConnectivity(mContext);
                return subscribeToQuerySingle(clients.getLiveQueryClient(), query)
                    .flatMapPublisher(subscription -> subscribedEventsPublisher(clients, query, subscription));
            },
            clients -> {
                // Cleanup order: unsubscribe the query, then clear the listener so later client
                // callbacks stop reaching the disposed emitter, then release the clients.
                clients.getLiveQueryClient().unsubscribe(query);
                clients.setListener(null);
                clients.release();
            });
        return flowable;
    }

    private <T extends ParseObject> Single<SubscriptionHandling<T>> subscribeToQuerySingle(
        ParseLiveQueryClient liveQueryClient, ParseQuery<T> query) {

        // Succeeds when handleSubscribe fires; if no confirmation arrives within five seconds, the
        // timeout fails the Single with a TimeoutException.
        return Single.<SubscriptionHandling<T>>create((emitter) -> {
            SubscriptionHandling<T> subscription = liveQueryClient.subscribe(query);
            subscription.handleSubscribe(q -> emitter.onSuccess(subscription));
            // TODO subscription.handleError
        })
            .timeout(5, TimeUnit.SECONDS)
            .doOnError((error) -> {
                // Logging happens only when a logger was supplied; the error propagates either
                // way.
                if (mLogger != null) {
                    mLogger.trackException(error);
                    mLogger.track(SnsParseLoggedEvent.LIVEQUERY_SUBSCRIBE_ERROR, BundleHelper.builder().putString("error", String.valueOf(error)).putString("query.class", query.getClassName()).build());
                }
            });
    }

    private <T extends ParseObject> Publisher subscribedEventsPublisher(LiveQueryClients clients, ParseQuery<T> query, SubscriptionHandling<T> subscription) {
        // BUFFER queues every event without bound when downstream is slower than the server.
        return Flowable.create(emitter -> {
            FlowableSubscriptionCallbacks<T> flowableSubscriptionCallbacks = new FlowableSubscriptionCallbacks<>(emitter);
            // Setting the same callbacks as the client listener makes socket and client errors end
            // this stream as well.
            clients.setListener(flowableSubscriptionCallbacks);
            subscription.handleEvents(flowableSubscriptionCallbacks);
        }, BackpressureStrategy.BUFFER)
                .doOnError(error -> {
                    if (mLogger != null) {
                        mLogger.trackException(error);
                        mLogger.track(SnsParseLoggedEvent.LIVEQUERY_ERROR, BundleHelper.builder().putString("error", String.valueOf(error)).putString("query.class", query.getClassName()).build());
                    }
                });
    }

    public <T extends ParseObject> Flowable<ParseLiveEvent<T>> events(String liveQueryClientKey, ParseQuery<T> query) {
        Flowable<ParseLiveEvent<T>> observableEvent = Flowable.class.cast(mCachedObservable
            .get(query));

        // A plain read first; computeIfAbsent then settles races, so one flowable is stored per
        // query.
        if(observableEvent == null){
            observableEvent = Flowable.class.cast(mCachedObservable.computeIfAbsent(query, q -> {
                // The one-element array lets the doFinally lambda refer to the flowable that is
                // only assigned after the lambda is created.
                Flowable<?>[] created = new Flowable<?>[1];
                created[0] = createFlowable(liveQueryClientKey, query)
                        .doFinally(() -> {
                            // Two-argument remove deletes the entry only while it is still this
                            // flowable, so a newer stream cached for the same query is not
                            // evicted.
                            mCachedObservable.remove(query, created[0]);
                        })
                        .share();
                return created[0];
            }));

        }

        return observableEvent;
    }

}
