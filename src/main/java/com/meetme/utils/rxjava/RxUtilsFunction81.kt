/*
 * Exposes a one-argument lambda as an RxJava Function whose apply rejects null results with
 * NullPointerException.
 */
package com.meetme.utils.rxjava

import io.reactivex.functions.Function

class RxUtilsFunction81(private val function: (Any?) -> Any?) : Function<Any?, Any?> {

    override fun apply(t: Any): Any {
        return function(t)!!
    }
}
