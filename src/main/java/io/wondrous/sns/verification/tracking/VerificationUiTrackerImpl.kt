/*
 * Reports the two badge blocker UI actions to the injected logger, each under its event name with
 * the source stored in a bundle under KEY_SOURCE.
 */
package io.wondrous.sns.verification.tracking

import io.wondrous.sns.logger.SnsLogger

import unnamed.BundleHelper

class VerificationUiTrackerImpl(private val logger: SnsLogger) : VerificationUiTracker {

    override fun trackClickVerifiedBadgeBlockerVerifyButton(source: String?) {
        logger.track(EVENT_CLICK_BADGE_BLOCKER_VERIFY, BundleHelper.createStringBundle(KEY_SOURCE, source))
    }

    override fun trackViewVerifiedBadgeBlocker(source: String?) {
        logger.track(EVENT_VIEW_BADGE_BLOCKER, BundleHelper.createStringBundle(KEY_SOURCE, source))
    }

    /**
     * VerificationUiLogger matches on these names and key, so changing them changes what it
     * forwards.
     */
    companion object {
        const val EVENT_CLICK_BADGE_BLOCKER_VERIFY = "clickVerificationBadgeBlockerVerify"
        const val EVENT_VIEW_BADGE_BLOCKER = "viewVerificationBadgeBlocker"
        const val KEY_SOURCE = "source"
    }
}
