package io.wondrous.sns.data;

import io.reactivex.ab;
import io.wondrous.sns.data.rx.EventsResponse;

/**
 * Read access to events; freshOnly is handed to the implementation unchanged.
 */
public interface EventsRepository {
	ab<EventsResponse> getEvents(boolean freshOnly);
}
