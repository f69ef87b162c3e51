/*
 * Adapts a one-argument lambda to Function.apply, throwing NullPointerException if it returns
 * null.
 */
package com.meetme.utils.rxjava

import io.reactivex.functions.Function

class RxUtilsFunction80(private val function: (Any?) -> Any?) : Function<Any?, Any?> {
    override fun apply(t: Any): Any {
        return function(t)!!
    }
}
