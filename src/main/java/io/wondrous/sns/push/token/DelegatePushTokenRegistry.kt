package io.wondrous.sns.push.token

import io.reactivex.Completable

/**
 * A [SnsPushTokenRegistry] which delegates to [delegate], or no-ops if no delegate is set.
 */
abstract class DelegatePushTokenRegistry : SnsPushTokenRegistry {
    /**
     * With no delegate, both calls complete at once and the token is not kept for later.
     */
    override fun registerToken(token: String): Completable = delegate?.registerToken(token) ?: Completable.complete()
    override fun unregisterToken(token: String): Completable = delegate?.unregisterToken(token) ?: Completable.complete()

    /**
     * Read on every call, so a delegate set later applies only to calls made after that.
     */
    protected abstract val delegate: SnsPushTokenRegistry?
}
