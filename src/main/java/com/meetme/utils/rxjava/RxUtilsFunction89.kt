/*
 * Passes the input to the lambda and returns its result, throwing NullPointerException if that
 * result is null.
 */
package com.meetme.utils.rxjava

import io.reactivex.functions.Function

class RxUtilsFunction89(private val function: (Any?) -> Any?) : Function<Any?, Any?> {
    override fun apply(t: Any): Any {
        return function(t)!!
    }
}
