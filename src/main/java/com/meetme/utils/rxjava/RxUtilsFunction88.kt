/*
 * Adapts a one-argument lambda to Function, and apply throws NullPointerException whenever that
 * lambda returns null.
 */
package com.meetme.utils.rxjava

import io.reactivex.functions.Function

class RxUtilsFunction88(private val function: (Any?) -> Any?) : Function<Any?, Any?> {

    override fun apply(t: Any): Any {
        return function(t)!!
    }
}
