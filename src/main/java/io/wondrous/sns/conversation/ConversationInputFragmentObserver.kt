/*
 * Wraps a Kotlin function as a lifecycle Observer and forwards each change to it. Equality and
 * hashing use the wrapped function, so two wrappers around the same function compare equal.
 */
package io.wondrous.sns.conversation

import androidx.lifecycle.Observer
import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

private class ConversationInputFragmentObserver(private val function: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter  {
    override fun onChanged(p0: Any?) {
        function.invoke(p0)
    }

    override fun equals(other: Any?): Boolean {
        // A match needs both the Observer and FunctionAdapter types, plus an equal function
        // delegate.
        return other is Observer<*> && other is FunctionAdapter && getFunctionDelegate() == other.getFunctionDelegate()
    }

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }

    override fun getFunctionDelegate(): Function<*> {
            return function
        }
}
