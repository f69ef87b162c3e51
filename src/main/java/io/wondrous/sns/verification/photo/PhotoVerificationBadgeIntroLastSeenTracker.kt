/*
 * Contract for recording that the badge intro was seen and for emitting whether it should show.
 */
package io.wondrous.sns.verification.photo

import io.reactivex.Observable

abstract class PhotoVerificationBadgeIntroLastSeenTracker {

    internal abstract fun markSeen()

    abstract fun shouldShow(): Observable<Boolean>
}
