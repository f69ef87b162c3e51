package com.meetme.utils.rxjava

import io.reactivex.functions.Function

/**
 * Adapts a Kotlin function with one argument to the RxJava function interface.
 */
class RxUtilsKtSamFunction(private val function: (Any) -> Any) : Function<Any, Any> {
    /**
     * Forwards the argument unchanged and returns the function's result as is.
     */
    override fun apply(t: Any): Any {
        return function(t)
    }
}
