/*
 * Passes both inputs to the lambda and returns its result, throwing NullPointerException if that
 * result is null.
 */
package com.meetme.utils.rxjava

import io.reactivex.functions.BiFunction

class RxUtilsBiFunction92(private val function: (Any?, Any?) -> Any?) : BiFunction<Any?, Any?, Any?> {
    override fun apply(t1: Any, t2: Any): Any {
        return function(t1, t2)!!
    }
}
