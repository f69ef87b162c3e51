/*
 * Delegates apply to the wrapped two-argument lambda, and a null result fails with
 * NullPointerException.
 */
package com.meetme.utils.rxjava

import io.reactivex.functions.BiFunction

class RxUtilsBiFunction96(private val function: (Any?, Any?) -> Any?) : BiFunction<Any?, Any?, Any?> {
    override fun apply(t1: Any, t2: Any): Any {
        return function(t1, t2)!!
    }
}
