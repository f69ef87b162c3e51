/*
 * Returns false for a NextDateInQueueException and true for every other throwable.
 */
package io.wondrous.sns.nextguest

import io.wondrous.sns.data.exception.nextdate.NextDateInQueueException

internal object ViewerJoinNotDateInQueue : (Throwable) -> Boolean {

    override fun invoke(it: Throwable) = it !is NextDateInQueueException
}
