package io.wondrous.sns.videocalling

import androidx.lifecycle.Observer

import unnamed.mq4

internal class ObserverFunctionAdapter(private val function: (Any?) -> Unit) : Observer<Any?>, mq4 {
    override fun onChanged(o: Any?) {
        function(o)
    }

    override fun getFunctionDelegate(): Function<*> = function

    /**
     * Equality and hash follow the wrapped function, so two adapters of one function match, as
     * removeObserver needs.
     */
    override fun equals(other: Any?): Boolean =
        (other is Observer<*>) && (other is mq4) && getFunctionDelegate() == other.getFunctionDelegate()

    override fun hashCode(): Int = getFunctionDelegate().hashCode()
}
