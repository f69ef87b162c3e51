/*
 * Supplies an SnsTracker whose four overrides discard events, parameter bundles, Redshift batches
 * and exceptions, so callers can run without recording anything.
 */
package io.wondrous.sns.tracker

import android.os.Bundle
import io.wondrous.sns.logger.SnsLoggedEvent
import io.wondrous.sns.tracking.EventItem
import io.wondrous.sns.tracking.redshift.Redshift

/**
 * A tracker implementation that does nothing.
 */
class NoopSnsTracker : SnsTracker() {

    override fun track(event: SnsLoggedEvent) {
    }

    override fun track(event: SnsLoggedEvent, params: Bundle) {
    }

    override fun sendEvents(redshift: Redshift, loggedEvents: List<EventItem>) {
    }

    override fun trackException(t: Throwable) {
    }
}
