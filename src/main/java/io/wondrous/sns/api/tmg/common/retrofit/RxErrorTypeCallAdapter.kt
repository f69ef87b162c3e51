/*
 * Wraps the reactive value that another call adapter produces, so that any error it emits is first
 * offered to a list of error converters. The first converter to return a non-null throwable
 * replaces the error; otherwise the original error passes through unchanged. With no converters,
 * or a result that is not an RxJava type, the delegate's value is returned as is.
 */
package io.wondrous.sns.api.tmg.common.retrofit

import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Retrofit

import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable

internal class RxErrorTypeCallAdapter(
        private val retrofit: Retrofit,
        private val delegate: CallAdapter<Any, Any>,
        private val converters: List<ErrorConverter>
) : CallAdapter<Any, Any> {

    /**
     * Types are checked in the order Observable, Maybe, Single, Flowable, Completable. Each branch
     * resumes with an error carrying the converted throwable, so emitted values are left
     * untouched.
     */
    override fun adapt(call: Call<Any>): Any = delegate.adapt(call).let {
        if (converters.isNotEmpty()) {
            when {
                it is Observable<*> -> {
                    it.onErrorResumeNext(io.reactivex.functions.Function { e: Throwable -> Observable.error(convert(retrofit, e)) })
                }
                it is Maybe<*> -> {
                    it.onErrorResumeNext(io.reactivex.functions.Function { e: Throwable -> Maybe.error(convert(retrofit, e)) })
                }
                it is Single<*> -> {
                    it.onErrorResumeNext { Single.error(convert(retrofit, it)) }
                }
                it is Flowable<*> -> {
                    it.onErrorResumeNext(io.reactivex.functions.Function { e: Throwable -> Flowable.error(convert(retrofit, e)) })
                }
                it is Completable -> {
                    it.onErrorResumeNext { Completable.error(convert(retrofit, it)) }
                }
                else -> it
            }
        } else {
            it
        }
    }

    override fun responseType() = delegate.responseType()

    /**
     * Converters are tried lazily in list order, and evaluation stops at the first non-null
     * result.
     */
    private fun convert(retrofit: Retrofit, throwable: Throwable): Throwable = converters
            .asSequence()
            .mapNotNull { it.convert(retrofit, throwable) }
            .firstOrNull() ?: throwable
}
