package com.meetme.utils.rxjava

import unnamed.oj0

/**
 * Returns exactly what function returns for the pair, including null results.
 */
class RxUtilsBiFunction84(private val function: (Any?, Any?) -> Any?) : oj0<Any?, Any?, Any?> {

    override fun apply(t1: Any?, t2: Any?): Any? {
        return function(t1, t2)
    }
}
