package com.meetme.utils.rxjava

import unnamed.aq4

/**
 * Any exception thrown by function propagates out of apply unchanged.
 */
class RxUtilsFunction82(private val function: (Any?) -> Any?) : aq4<Any?, Any?> {

    override fun apply(t: Any?): Any? {
        return function(t)
    }
}
