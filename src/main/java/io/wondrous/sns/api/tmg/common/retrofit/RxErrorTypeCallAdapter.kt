package io.wondrous.sns.api.tmg.common.retrofit

import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Retrofit

import unnamed.aj4
import unnamed.k8b
import unnamed.l62
import unnamed.no7
import unnamed.ou8

internal class RxErrorTypeCallAdapter(
        private val retrofit: Retrofit,
        private val delegate: CallAdapter<Any, Any>,
        private val converters: List<ErrorConverter>
) : CallAdapter<Any, Any> {

    override fun adapt(call: Call<Any>): Any = delegate.adapt(call).let {
        // With no converters the delegate's result is returned unchanged.
        if (converters.isNotEmpty()) {
            when {
                // Each recognized stream type has its error replaced by the converted throwable;
                // unrecognized types pass through untouched.
                it is ou8<*> -> {
                    it.onErrorResumeNext { ou8.error(convert(retrofit, it)) }
                }
                it is no7<*> -> {
                    it.Q { no7.t(convert(retrofit, it)) }
                }
                it is k8b<*> -> {
                    it.Q { k8b.y(convert(retrofit, it)) }
                }
                it is aj4<*> -> {
                    it.b1 { aj4.f0(convert(retrofit, it)) }
                }
                it is l62 -> {
                    it.M { l62.x(convert(retrofit, it)) }
                }
                else -> it
            }
        } else {
            it
        }
    }

    override fun responseType() = delegate.responseType()

    /**
     * The first converter returning non-null wins, so list order matters; if none matches, the
     * original throwable is kept.
     */
    private fun convert(retrofit: Retrofit, throwable: Throwable): Throwable = converters
            .asSequence()
            .mapNotNull { it.convert(retrofit, throwable) }
            .firstOrNull() ?: throwable
}
