package com.meetme.utils.rxjava

import unnamed.aq4

/**
 * Forwards its argument and returns the lambda's value without any conversion.
 */
class RxUtilsFunction94(private val function: (Any?) -> Any?) : aq4<Any?, Any?> {

    override fun apply(t: Any?): Any? {
        return function(t)
    }
}
