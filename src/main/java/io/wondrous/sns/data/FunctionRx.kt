/*
 * Adapts a Kotlin lambda whose result may be null to RxJava's function interface.
 */
package io.wondrous.sns.data

import io.reactivex.functions.Function as RxFunction

internal class FunctionRx<T : Any?, R : Any?>(
    private val function: (T) -> R?
) : RxFunction<T, R?> {
    override fun apply(t: T & Any): R & Any {
        // A null result from the lambda throws NullPointerException here, because of the !! on the
        // returned value.
        return function.invoke(t)!!
    }
}
