/*
 * Adapts a Kotlin function to an RxJava Function and throws NullPointerException when the function
 * returns null.
 */
package io.wondrous.sns.data.economy

import io.reactivex.functions.Function

private class RxFunctionAdapter(private val function: (Any?) -> Any?) : Function<Any?, Any?> {
    override fun apply(parameter: Any): Any {
        return function(parameter)!!
    }
}
