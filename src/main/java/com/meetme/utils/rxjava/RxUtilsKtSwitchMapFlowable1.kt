/*
 * Runs the wrapped mapper and casts its output to a Publisher. A result that is not a Publisher
 * throws ClassCastException.
 */
package com.meetme.utils.rxjava

import org.reactivestreams.Publisher

class RxUtilsKtSwitchMapFlowable1(private val mapper: (Any) -> Any) : (Any) -> Publisher<Any> {
    @Suppress("UNCHECKED_CAST")
    override operator fun invoke(it: Any): Publisher<Any> {
        return mapper(it) as Publisher<Any>
    }
}
