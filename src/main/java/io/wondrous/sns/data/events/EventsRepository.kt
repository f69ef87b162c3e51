package io.wondrous.sns.data.events

import io.wondrous.sns.data.events.model.TmgEventBody

/**
 * Reports client events to the server's event log. An event is queued and sent later, so tracking
 * never blocks or fails the caller.
 */
interface EventsRepository {

    fun trackEvent(body: TmgEventBody)
}
