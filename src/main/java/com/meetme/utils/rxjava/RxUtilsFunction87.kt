/*
 * Wraps a one-argument lambda for RxJava, and its non-null assertion turns a null result into
 * NullPointerException.
 */
package com.meetme.utils.rxjava

import io.reactivex.functions.Function

class RxUtilsFunction87(private val function: (Any?) -> Any?) : Function<Any?, Any?> {

    override fun apply(t: Any): Any {
        return function(t)!!
    }
}
