package com.meetme.utils.rxjava

import unnamed.aq4

/**
 * Delegates apply to the wrapped lambda; null inputs and outputs pass through untouched.
 */
class RxUtilsFunction80(private val function: (Any?) -> Any?) : aq4<Any?, Any?> {
    override fun apply(t: Any?): Any? {
        return function(t)
    }
}
