package com.meetme.utils.rxjava

import unnamed.aq4

/**
 * Forwards t to function; exceptions from the lambda are not caught.
 */
class RxUtilsFunction9(private val function: (Any?) -> Any?) : aq4<Any?, Any?> {
    override fun apply(t: Any?): Any? {
        return function(t)
    }
}
