/*
 * Exposes a one-argument lambda through Function.apply, which throws NullPointerException on a
 * null result.
 */
package com.meetme.utils.rxjava

import io.reactivex.functions.Function

class RxUtilsFunction90(private val function: (Any?) -> Any?) : Function<Any?, Any?> {
    override fun apply(t: Any): Any {
        return function(t)!!
    }
}
