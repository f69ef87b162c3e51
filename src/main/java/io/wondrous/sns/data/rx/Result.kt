package io.wondrous.sns.data.rx

import kotlin.jvm.JvmStatic
import io.reactivex.Flowable
import io.reactivex.functions.Function

/**
 * Passes data and exception to ResultCompat; Success sets only data, Failure only exception.
 */
sealed class Result<T: Any>(data: T?, exception: Throwable?): ResultCompat<T>(data, exception) {

    data class Success<T: Any>(val value: T) : Result<T>(value, null)
    /**
     * Carries no value of T, so the type parameter can be changed freely.
     */
    data class Failure<T: Any>(val exception: Throwable) : Result<T>(null, exception) {
        /**
         * The cast is unchecked at runtime; only the type parameter changes, the exception is
         * kept.
         */
        fun <R: Any> reinterpret() = this as Result<R>
    }

    companion object {
        /**
         * Creates a new [Result].[Success] from the specified [data].
         */
        @JvmStatic
        fun <T: Any> success(data: T): Result<T> = Success(data)

        /**
         * Creates a new [Result].[Failure] from the specified [t].
         */
        @JvmStatic
        fun <T: Any> fail(t: Throwable): Result<T> = Failure(t)

        /**
         * Creates a new [Result].[Failure] instance using an [UnknownError] that uses
         * the specified [msg].
         */

        @JvmStatic
        fun <T: Any> fail(msg: String): Result<T> = Failure(UnknownError(msg))

        /**
         * A helper method that can be placed in a stream that transforms a [Throwable] into an
         * instance of a [Failure] to preserve the error.
         */
        @JvmStatic
        fun <T: Any> fail(): Function<Throwable, *> =
            Function { throwable: Throwable -> Flowable.just(fail<T>(throwable)) }
    }

    /**
     * Yields the [Success].[value] or else `null` if this [Result] instance is
     * a [Failure].
     */
    val orNull get() = (this as? Success<T>)?.value

    /**
     * Yields the [Success].[value] or else throws the [Failure].[exception].
     */
    val orThrow get() = when (this) {
        is Success -> value
        is Failure -> throw exception
    }

    /**
     * Determines whether the current [Result] instance is
     * a [Failure].
     */
    val isFailure get() = this is Failure

    /**
     * Determines whether the current [Result] instance is
     * a [Success].
     */
    val isSuccess get() = this is Success

    /**
     * Maps the [success][Result.Success] value according to the [mapper] function into a new
     * [Result].[Success] value, or yields a new [Result].[Failure] with the same exception.
     */
    fun <R: Any> map(mapper: (T) -> R): Result<R> = when (this) {
        is Success -> success(mapper(value))
        is Failure -> fail(exception)
    }
}
