/*
 * Maps each Flowable element and skips elements whose mapper throws, instead of ending the stream
 * with an error.
 */
package io.wondrous.sns.api.tmg.realtime

import io.wondrous.sns.data.rx.Result

import io.reactivex.Flowable

internal fun <T, R : Any> Flowable<T>.mapSuccessful(mapper: (T) -> R) = this
    .map {
        try {
            Result.success(mapper(it))
        } catch (e: Throwable) {
            Result.fail(e)
        }
    }
    .filter { it.isSuccess }
    .map { checkNotNull(it.orNull) }
