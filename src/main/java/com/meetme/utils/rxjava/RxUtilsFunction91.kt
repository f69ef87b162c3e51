package com.meetme.utils.rxjava

import unnamed.aq4

/**
 * apply returns whatever function yields, null included; no checking done.
 */
class RxUtilsFunction91(private val function: (Any?) -> Any?) : aq4<Any?, Any?> {
    override fun apply(t: Any?): Any? {
        return function(t)
    }
}
