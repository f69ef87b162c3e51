/*
 * Maps any Boolean, which is ignored, to an UPDATE event holding an SnsBouncer built from a lambda
 * returning false.
 */
package io.wondrous.sns.broadcast

import io.wondrous.sns.data.model.Event
import io.wondrous.sns.data.model.SnsBouncer

private object BouncerEventFactory : (Boolean) -> Event<SnsBouncer> {
    override fun invoke(it: Boolean): Event<SnsBouncer> =
        // stub bouncer that always answers false
        Event(SnsBouncer { false }, Event.Status.UPDATE)
}
