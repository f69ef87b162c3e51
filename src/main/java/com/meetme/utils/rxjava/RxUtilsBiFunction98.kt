/*
 * Calls the wrapped lambda with both inputs and asserts its result is non-null, or throws
 * NullPointerException.
 */
package com.meetme.utils.rxjava

import io.reactivex.functions.BiFunction

class RxUtilsBiFunction98(private val function: (Any?, Any?) -> Any?) : BiFunction<Any?, Any?, Any?> {
    override fun apply(t1: Any, t2: Any): Any {
        return function(t1, t2)!!
    }
}
