package io.wondrous.sns.api.parse.rx.events;

import com.parse.ParseObject;
import com.parse.livequery.SubscriptionHandling;

/**
 * One live query event: what happened (create, enter, update, leave, delete) to which object.
 */
public class ParseLiveEvent<T extends ParseObject> {

    public final SubscriptionHandling.Event event;

    public final T object;

    public ParseLiveEvent(SubscriptionHandling.Event event, T object) {
        this.event = event;
        this.object = object;
    }
}
