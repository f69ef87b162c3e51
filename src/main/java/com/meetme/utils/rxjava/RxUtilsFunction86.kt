package com.meetme.utils.rxjava

import unnamed.aq4

/**
 * Delegates to function each call; the result is never stored or checked.
 */
class RxUtilsFunction86(private val function: (Any?) -> Any?) : aq4<Any?, Any?> {

    override fun apply(t: Any?): Any? {
        return function(t)
    }
}
