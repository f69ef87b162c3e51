/*
 * Delegates to the wrapped one-argument lambda, and a null result throws NullPointerException
 * instead of being returned.
 */
package com.meetme.utils.rxjava

import io.reactivex.functions.Function

class RxUtilsFunction91(private val function: (Any?) -> Any?) : Function<Any?, Any?> {
    override fun apply(t: Any): Any {
        return function(t)!!
    }
}
