/*
 * Returns false for NextDateNoNextContestantException and its subclasses, and true for every other
 * Throwable passed in.
 */
package io.wondrous.sns.nextguest

import io.wondrous.sns.data.exception.nextdate.NextDateNoNextContestantException

private object NonNoNextContestantFilter : (Throwable) -> Boolean {
    override fun invoke(error: Throwable): Boolean {
        return error !is NextDateNoNextContestantException
    }
}
