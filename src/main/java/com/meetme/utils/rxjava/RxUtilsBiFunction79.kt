package com.meetme.utils.rxjava

import unnamed.oj0

/**
 * Forwards both arguments in order and returns the lambda's result unchanged, null included.
 */
class RxUtilsBiFunction79(private val function: (Any?, Any?) -> Any?) : oj0<Any?, Any?, Any?> {

    override fun apply(t1: Any?, t2: Any?): Any? {
        return function(t1, t2)
    }
}
