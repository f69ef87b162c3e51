/*
 * Adapts a two-argument lambda to RxJava's BiFunction, and its non-null assertion turns a null
 * result into NullPointerException.
 */
package com.meetme.utils.rxjava

import io.reactivex.functions.BiFunction

class RxUtilsBiFunction99(private val function: (Any?, Any?) -> Any?) : BiFunction<Any?, Any?, Any?> {
    override fun apply(t1: Any, t2: Any): Any {
        return function(t1, t2)!!
    }
}
