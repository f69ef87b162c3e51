package io.wondrous.sns.broadcast

import io.reactivex.functions.Consumer

/**
 * Adapts the lambda to Consumer; each value is passed on unchanged.
 */
internal class FunctionConsumer(private val function: (Any?) -> Unit) : Consumer<Any> {
    override fun accept(value: Any) {
        function(value)
    }
}
