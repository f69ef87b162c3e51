package io.wondrous.sns.push.tracking

import io.reactivex.Completable

/**
 * A no-op implementation of [SnsPushEventTracker] which will drop all provided events
 */
internal object NoOpPushEventTracker : SnsPushEventTracker {
    override fun trackPushEvent(event: SnsPushEvent): Completable = Completable.complete()
}
