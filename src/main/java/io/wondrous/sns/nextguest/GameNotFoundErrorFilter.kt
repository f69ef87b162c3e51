/*
 * Acts as a predicate that is false only for NextDateGameNotFoundException, so an error filter
 * using it drops that case.
 */
package io.wondrous.sns.nextguest

import io.wondrous.sns.data.exception.nextdate.NextDateGameNotFoundException

import kotlin.jvm.functions.Function1

internal object GameNotFoundErrorFilter : Function1<Throwable, Boolean> {

    override fun invoke(it: Throwable): Boolean = it !is NextDateGameNotFoundException
}
