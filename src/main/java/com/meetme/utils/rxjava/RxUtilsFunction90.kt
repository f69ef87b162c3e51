package com.meetme.utils.rxjava

import unnamed.aq4

/**
 * No state besides function, so one instance can be reused across calls.
 */
class RxUtilsFunction90(private val function: (Any?) -> Any?) : aq4<Any?, Any?> {
    override fun apply(t: Any?): Any? {
        return function(t)
    }
}
