/*
 * Turns a two-argument lambda into an RxJava BiFunction; a null result throws NullPointerException
 * instead of being returned.
 */
package com.meetme.utils.rxjava

import io.reactivex.functions.BiFunction

class RxUtilsBiFunction97(private val function: (Any?, Any?) -> Any?) : BiFunction<Any?, Any?, Any?> {
    override fun apply(t1: Any, t2: Any): Any {
        return function(t1, t2)!!
    }
}
