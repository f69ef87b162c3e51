/*
 * Turns a one-argument lambda into an RxJava Function whose apply throws NullPointerException on a
 * null result.
 */
package com.meetme.utils.rxjava

import io.reactivex.functions.Function

class RxUtilsFunction94(private val function: (Any?) -> Any?) : Function<Any?, Any?> {

    override fun apply(t: Any): Any {
        return function(t)!!
    }
}
