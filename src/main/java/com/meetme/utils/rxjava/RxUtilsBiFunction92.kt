package com.meetme.utils.rxjava

import unnamed.oj0

/**
 * Both arguments reach function unchanged and in the same order.
 */
class RxUtilsBiFunction92(private val function: (Any?, Any?) -> Any?) : oj0<Any?, Any?, Any?> {
    override fun apply(t1: Any?, t2: Any?): Any? {
        return function(t1, t2)
    }
}
