/*
 * Predicate that is true for any throwable except a NextDateInQueueException or one of its
 * subclasses.
 */
package io.wondrous.sns.nextguest

import io.wondrous.sns.data.exception.nextdate.NextDateInQueueException

internal object NotNextDateInQueue : (Throwable) -> Boolean {
    override fun invoke(throwable: Throwable) = throwable !is NextDateInQueueException
}
