/*
 * Adapts a one-argument lambda to RxJava's Function; returning null from it throws
 * NullPointerException.
 */
package com.meetme.utils.rxjava

import io.reactivex.functions.Function

class RxUtilsFunction95(private val function: (Any?) -> Any?) : Function<Any?, Any?> {
    override fun apply(t: Any): Any {
        return function(t)!!
    }
}
