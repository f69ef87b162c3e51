/*
 * Unwraps an event's guest broadcast; a null value makes the !! operator throw a
 * NullPointerException, so only events carrying a value may reach it.
 */
package io.wondrous.sns.broadcast.guest

import io.wondrous.sns.data.model.Event
import io.wondrous.sns.data.model.SnsVideoGuestBroadcast

internal object GuestEventValueExtractor : Function1<Event<SnsVideoGuestBroadcast>, SnsVideoGuestBroadcast> {

    override fun invoke(event: Event<SnsVideoGuestBroadcast>): SnsVideoGuestBroadcast = event.value!!
}
