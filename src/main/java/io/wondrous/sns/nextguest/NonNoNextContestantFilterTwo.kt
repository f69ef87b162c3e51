/*
 * Yields true unless the Throwable is a NextDateNoNextContestantException or subclass, in which
 * case it yields false.
 */
package io.wondrous.sns.nextguest

import io.wondrous.sns.data.exception.nextdate.NextDateNoNextContestantException

private object NonNoNextContestantFilterTwo : (Throwable) -> Boolean {
    override fun invoke(error: Throwable): Boolean {
        return error !is NextDateNoNextContestantException
    }
}
