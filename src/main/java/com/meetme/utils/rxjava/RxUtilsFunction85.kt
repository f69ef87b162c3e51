package com.meetme.utils.rxjava

import unnamed.aq4

/**
 * Pure pass-through: apply calls function once per invocation, nothing cached.
 */
class RxUtilsFunction85(private val function: (Any?) -> Any?) : aq4<Any?, Any?> {

    override fun apply(t: Any?): Any? {
        return function(t)
    }
}
