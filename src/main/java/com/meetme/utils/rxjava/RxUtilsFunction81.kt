package com.meetme.utils.rxjava

import unnamed.aq4

/**
 * Adds no logic of its own; behaviour is entirely the supplied lambda's.
 */
class RxUtilsFunction81(private val function: (Any?) -> Any?) : aq4<Any?, Any?> {

    override fun apply(t: Any?): Any? {
        return function(t)
    }
}
