/*
 * Wraps a Kotlin function as a LiveData Observer, so every value it receives goes straight to that
 * function. Equality and hashing follow the wrapped function, not the adapter itself.
 */
package io.wondrous.sns.miniprofile

import androidx.lifecycle.Observer
import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

/**
 * Adapts a Kotlin function to a LiveData [Observer].
 */
private class ObserverFunctionAdapter(private val function: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function

    override fun onChanged(value: Any?) {
        function(value)
    }

    override fun equals(other: Any?): Boolean {
        // A match must be both an Observer and a FunctionAdapter; anything else, null included, is
        // unequal.
        return if (other is Observer<*> && other is FunctionAdapter) {
            getFunctionDelegate() == other.getFunctionDelegate()
        } else {
            false
        }
    }

    override fun hashCode(): Int {
        // The hash code comes from the same delegate that equals compares, which keeps the two
        // consistent.
        return getFunctionDelegate().hashCode()
    }
}
