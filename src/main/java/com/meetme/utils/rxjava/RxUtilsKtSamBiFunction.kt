package com.meetme.utils.rxjava

import io.reactivex.functions.BiFunction

/**
 * Adapts a Kotlin function with two arguments to the RxJava two-argument function interface.
 */
class RxUtilsKtSamBiFunction(private val function: (Any, Any) -> Any) : BiFunction<Any, Any, Any> {
    /**
     * Forwards both arguments in order, so t1 is the function's first parameter.
     */
    override fun apply(t1: Any, t2: Any): Any {
        return function(t1, t2)
    }
}
