package com.meetme.utils.rxjava

import unnamed.aq4

/**
 * The wrapped lambda receives t unmodified; its return value is returned directly.
 */
class RxUtilsFunction87(private val function: (Any?) -> Any?) : aq4<Any?, Any?> {

    override fun apply(t: Any?): Any? {
        return function(t)
    }
}
