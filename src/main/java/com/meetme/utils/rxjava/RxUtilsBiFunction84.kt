/*
 * Exposes a two-argument lambda as an RxJava BiFunction, and a null return throws
 * NullPointerException.
 */
package com.meetme.utils.rxjava

import io.reactivex.functions.BiFunction

class RxUtilsBiFunction84(private val function: (Any?, Any?) -> Any?) : BiFunction<Any?, Any?, Any?> {

    override fun apply(t1: Any, t2: Any): Any {
        return function(t1, t2)!!
    }
}
