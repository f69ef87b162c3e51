package io.wondrous.sns.broadcast

import unnamed.RxFunction

internal class FunctionRxFunction(
    private val function: (Any?) -> Any?
) : RxFunction<Any, Any> {
    /**
     * Value and result pass through unchanged; null is allowed both ways.
     */
    override fun apply(value: Any?): Any? =
        function.invoke(value)
}
