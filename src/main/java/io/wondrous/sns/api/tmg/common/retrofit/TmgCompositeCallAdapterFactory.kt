/*
 * Asks the delegate factory for an adapter, then passes it through every registered Factory in
 * list order. Each factory wraps the result of the previous one.
 */
package io.wondrous.sns.api.tmg.common.retrofit

import java.lang.reflect.Type

import retrofit2.CallAdapter
import retrofit2.Retrofit

class TmgCompositeCallAdapterFactory(
    private val delegate: CallAdapter.Factory
) : CallAdapter.Factory() {

    val factories = mutableListOf<Factory>()

    interface Factory {
        fun create(
            delegate: CallAdapter<*, *>,
            annotations: Array<Annotation>,
            retrofit: Retrofit
        ): CallAdapter<*, *>
    }

    /**
     * Returns null when the delegate cannot handle the return type, and the factories are then
     * skipped. With an empty list, the delegate's own adapter is returned.
     */
    override fun get(returnType: Type, annotations: Array<Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        return delegate.get(returnType, annotations, retrofit)?.let { callAdapter ->
            factories.fold(callAdapter) { acc, factory ->
                factory.create(acc, annotations, retrofit)
            }
        }
    }
}
