/*
 * Plugs error conversion into the composite factory. For each call it gathers the converters its
 * factories create from the annotations and wraps the delegate adapter in RxErrorTypeCallAdapter.
 */
package io.wondrous.sns.api.tmg.common.retrofit

import retrofit2.CallAdapter
import retrofit2.Retrofit

class TmgRxJava2ErrorCallAdapterFactory
@JvmOverloads
constructor(
        factories: List<ErrorConverter.Factory> = emptyList()
) : TmgCompositeCallAdapterFactory.Factory {

    // The annotation-based factory is appended last, so converters from the supplied factories are
    // tried before it.
    private val internalFactories: List<ErrorConverter.Factory> = factories + TmgErrorTypeConverter.Factory

    override fun create(delegate: CallAdapter<*, *>, annotations: Array<Annotation>, retrofit: Retrofit): CallAdapter<*, *> =
            RxErrorTypeCallAdapter(retrofit, delegate as CallAdapter<Any, Any>, internalFactories
                    .mapNotNull { it.create(annotations) })
}
