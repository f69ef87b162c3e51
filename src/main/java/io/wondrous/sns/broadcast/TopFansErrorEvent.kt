/*
 * Turns any error into an UNKNOWN-status top-fans event with a null list, for use as an error
 * fallback.
 */
package io.wondrous.sns.broadcast

import io.wondrous.sns.data.model.Event
import io.wondrous.sns.data.model.SnsTopFansList

private object TopFansErrorEvent : (Throwable) -> Event<SnsTopFansList?> {
    override fun invoke(it: Throwable): Event<SnsTopFansList?> = Event<SnsTopFansList?>(null, Event.Status.UNKNOWN)
}
