/*
 * Delegates apply to the wrapped lambda, and a null result throws NullPointerException.
 */
package com.meetme.utils.rxjava

import io.reactivex.functions.Function

class RxUtilsFunction82(private val function: (Any?) -> Any?) : Function<Any?, Any?> {

    override fun apply(t: Any): Any {
        return function(t)!!
    }
}
