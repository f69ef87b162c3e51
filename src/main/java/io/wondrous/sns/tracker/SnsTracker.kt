package io.wondrous.sns.tracker

import io.wondrous.sns.logger.SnsLogger
import io.wondrous.sns.tracking.EventItem
import io.wondrous.sns.tracking.redshift.Redshift

/**
 * The live features' tracker: a [SnsLogger] that also receives the events batched by [Redshift].
 */
abstract class SnsTracker : SnsLogger {

    /**
     * Whether the current user is the broadcaster of the stream being tracked (set by the guest flow).
     */
    var isBroadcaster: Boolean = false

    /**
     * Called by [Redshift.flushEvents] with the events logged since the previous flush, oldest first.
     */
    abstract fun sendEvents(redshift: Redshift, loggedEvents: List<EventItem>)
}
