/*
 * Adapts a Kotlin lambda to an RxJava Function and returns whatever the lambda returns.
 */
package io.wondrous.sns.broadcast

import io.reactivex.functions.Function

internal class FunctionRxFunction(
    private val function: (Any?) -> Any?
) : Function<Any, Any> {
    override fun apply(value: Any): Any? =
        function.invoke(value)
}
