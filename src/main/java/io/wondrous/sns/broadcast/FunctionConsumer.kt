package io.wondrous.sns.broadcast

import unnamed.Consumer2

/**
 * Adapts the lambda to Consumer2; each value is passed on unchanged.
 */
internal class FunctionConsumer(private val function: (Any?) -> Unit) : Consumer2<Any> {
    override fun accept(value: Any) {
        function(value)
    }
}
