/*
 * Returns true for every Throwable except NextDateGameNotFoundException and its subclasses, which
 * give false.
 */
package io.wondrous.sns.nextguest

import io.wondrous.sns.data.exception.nextdate.NextDateGameNotFoundException

private object NonGameNotFoundFilter : (Throwable) -> Boolean {
    override fun invoke(error: Throwable): Boolean {
        return error !is NextDateGameNotFoundException
    }
}
