/*
 * Adapts a Kotlin lambda to RxJava's Consumer, passing each value to it.
 */
package io.wondrous.sns.data

import io.reactivex.functions.Consumer

internal class FunctionConsumer<T>(
    private val function: (T) -> Unit
) : Consumer<T> {
    override fun accept(t: T) {
        function.invoke(t)
    }
}
