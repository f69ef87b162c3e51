/*
 * Base adapter that gives no-op bodies for the subscribe, event, error and unsubscribe callbacks
 * of a Parse live query subscription. Subclasses override only the callbacks they need, and T is
 * limited to ParseObject subtypes.
 */
package io.wondrous.sns.api.parse.live;

import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.livequery.LiveQueryException;
import com.parse.livequery.SubscriptionHandling;

public abstract class SimpleSubscriptionCallbacks<T extends ParseObject> implements SubscriptionCallbacks<T> {

    @Override
    public void onSubscribe(ParseQuery<T> query) {
        // Empty default implementation
    }

    @Override
    public void onEvents(ParseQuery<T> query, SubscriptionHandling.Event event, T object) {
        // Empty default implementation
    }

    @Override
    public void onError(ParseQuery<T> query, LiveQueryException exception) {
        // Empty default implementation
    }

    @Override
    public void onUnsubscribe(ParseQuery<T> query) {
        // Empty default implementation
    }
}
