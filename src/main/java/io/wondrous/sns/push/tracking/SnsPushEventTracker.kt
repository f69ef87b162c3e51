package io.wondrous.sns.push.tracking

import io.reactivex.Completable

/**
 * Tracks push notification events
 */
interface SnsPushEventTracker {
    /**
     * Track the provided [event].
     */
    fun trackPushEvent(event: SnsPushEvent): Completable
}
