/*
 * Maps any throwable to false, discarding the error itself.
 */
package io.wondrous.sns.streamerprofile

internal object MomentsMarqueeErrorFallback : (Throwable) -> Boolean {
    override fun invoke(it: Throwable) = false
}
