/*
 * Wraps a one-argument lambda as a Function; a null result fails with NullPointerException.
 */
package com.meetme.utils.rxjava

import io.reactivex.functions.Function

class RxUtilsFunction9(private val function: (Any?) -> Any?) : Function<Any?, Any?> {
    override fun apply(t: Any): Any {
        return function(t)!!
    }
}
