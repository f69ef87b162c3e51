/*
 * Wraps a one-argument lambda as an RxJava Function; a null result throws NullPointerException.
 */
package com.meetme.utils.rxjava

import io.reactivex.functions.Function

class RxUtilsFunction8(private val function: (Any?) -> Any?) : Function<Any?, Any?> {

    override fun apply(t: Any): Any {
        return function(t)!!
    }
}
