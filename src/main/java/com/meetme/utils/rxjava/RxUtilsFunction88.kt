package com.meetme.utils.rxjava

import unnamed.aq4

/**
 * Both input and output are Any?, so no cast or null check happens here.
 */
class RxUtilsFunction88(private val function: (Any?) -> Any?) : aq4<Any?, Any?> {

    override fun apply(t: Any?): Any? {
        return function(t)
    }
}
