package com.meetme.utils.rxjava

import unnamed.aq4

/**
 * Calls function exactly once per apply and returns its value unchanged.
 */
class RxUtilsFunction89(private val function: (Any?) -> Any?) : aq4<Any?, Any?> {
    override fun apply(t: Any?): Any? {
        return function(t)
    }
}
