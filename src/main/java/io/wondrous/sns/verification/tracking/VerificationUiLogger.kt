/*
 * Turns generic logger calls into typed repository events. Only the two badge blocker event names
 * are mapped, and all other names are dropped.
 */
package io.wondrous.sns.verification.tracking

import android.os.Bundle

import io.wondrous.sns.data.events.EventsRepository
import io.wondrous.sns.logger.SnsLoggedEvent
import io.wondrous.sns.logger.SnsLogger
import io.wondrous.sns.verification.tracking.events.VerificationBlockerEvent

class VerificationUiLogger(
    private val eventsRepository: EventsRepository
) : SnsLogger {

    override fun track(event: SnsLoggedEvent) {
        // The view event sent through this overload has a null source, because the bundle is
        // empty.
        track(event, Bundle.EMPTY)
    }

    override fun track(event: SnsLoggedEvent, params: Bundle) {
        // The view event takes its source from params (null if missing), and the click event
        // carries no data.
        val verificationEvent = when (event.eventName) {
            VerificationUiTrackerImpl.EVENT_VIEW_BADGE_BLOCKER -> VerificationBlockerEvent.Displayed(params.getString(VerificationUiTrackerImpl.KEY_SOURCE))
            VerificationUiTrackerImpl.EVENT_CLICK_BADGE_BLOCKER_VERIFY -> VerificationBlockerEvent.Clicked
            else -> return
        }
        eventsRepository.trackEvent(verificationEvent)
    }

    /**
     * Exceptions are ignored.
     */
    override fun trackException(t: Throwable) {
    }
}
