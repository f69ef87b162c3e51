package com.meetme.utils.rxjava

import unnamed.aq4

/**
 * Passes the single argument straight to function and returns its result as is.
 */
class RxUtilsFunction8(private val function: (Any?) -> Any?) : aq4<Any?, Any?> {

    override fun apply(t: Any?): Any? {
        return function(t)
    }
}
