/*
 * Acts as a predicate that is false only for NextDateNoNextContestantException; its logic is
 * identical to GeneralErrorFilter1.
 */
package io.wondrous.sns.nextguest

import io.wondrous.sns.data.exception.nextdate.NextDateNoNextContestantException

import kotlin.jvm.functions.Function1

internal object GeneralErrorFilter4 : Function1<Throwable, Boolean> {

    override fun invoke(it: Throwable): Boolean = it !is NextDateNoNextContestantException
}
