package io.wondrous.sns.api.parse.live;

import com.parse.ParseObject;
import com.parse.livequery.SubscriptionHandling;

/**
 * All the callbacks of one live query subscription in one listener: subscribed, events, errors and
 * unsubscribed.
 */
public interface SubscriptionCallbacks<T extends ParseObject> extends
        SubscriptionHandling.HandleSubscribeCallback<T>,
        SubscriptionHandling.HandleEventsCallback<T>,
        SubscriptionHandling.HandleErrorCallback<T>,
        SubscriptionHandling.HandleUnsubscribeCallback<T> {
}
