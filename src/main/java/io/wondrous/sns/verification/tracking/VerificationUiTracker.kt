package io.wondrous.sns.verification.tracking

/**
 * Tracks the verification screens' user actions; the builder may supply its own, else
 * VerificationUiTrackerImpl forwards them to the logger.
 */
interface VerificationUiTracker {
    fun trackClickVerifiedBadgeBlockerVerifyButton(source: String?)
    fun trackViewVerifiedBadgeBlocker(source: String?)
}
