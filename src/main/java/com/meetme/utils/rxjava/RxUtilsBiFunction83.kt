/*
 * Adapts a two-argument lambda to BiFunction.apply, asserting non-null so a null result throws
 * NullPointerException.
 */
package com.meetme.utils.rxjava

import io.reactivex.functions.BiFunction

class RxUtilsBiFunction83(private val function: (Any?, Any?) -> Any?) : BiFunction<Any?, Any?, Any?> {

    override fun apply(t1: Any, t2: Any): Any {
        return function(t1, t2)!!
    }
}
