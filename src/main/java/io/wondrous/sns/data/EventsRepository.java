/*
 * Declares one single-emission events lookup that takes a boolean flag named freshOnly.
 */
package io.wondrous.sns.data;

import io.reactivex.Single;
import io.wondrous.sns.data.rx.EventsResponse;

public interface EventsRepository {
	Single<EventsResponse> getEvents(boolean freshOnly);
}
