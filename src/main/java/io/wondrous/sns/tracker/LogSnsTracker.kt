/*
 * Satisfies SnsTracker by writing to Android's log under the SnsTracker tag: events at debug
 * level, and exceptions at warning level with their stack trace.
 */
package io.wondrous.sns.tracker

import android.os.Bundle
import android.util.Log
import io.wondrous.sns.logger.SnsLoggedEvent
import io.wondrous.sns.tracking.EventItem
import io.wondrous.sns.tracking.redshift.Redshift

/**
 * A tracker for debug builds: writes every event, its parameters and exceptions to logcat.
 */
class LogSnsTracker : SnsTracker() {

    override fun track(event: SnsLoggedEvent) {
        Log.d(TAG, "track: ${event.eventName}")
    }

    override fun track(event: SnsLoggedEvent, params: Bundle) {
        Log.d(TAG, "track: ${event.eventName} $params")
    }

    override fun sendEvents(redshift: Redshift, loggedEvents: List<EventItem>) {
        // Writes one debug line per queued item, in list order; the events go nowhere but the log.
        loggedEvents.forEach { Log.d(TAG, "sendEvent: ${it.event}") }
    }

    override fun trackException(t: Throwable) {
        Log.w(TAG, "trackException", t)
    }

    companion object {
        private const val TAG = "SnsTracker"
    }
}
