package com.meetme.utils.rxjava

import unnamed.aq4

/**
 * Holds only function; apply behaves exactly as the lambda does.
 */
class RxUtilsFunction95(private val function: (Any?) -> Any?) : aq4<Any?, Any?> {
    override fun apply(t: Any?): Any? {
        return function(t)
    }
}
