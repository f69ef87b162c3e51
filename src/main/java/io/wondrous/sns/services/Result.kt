package io.wondrous.sns.services

/**
 * orNull returns null for a Failure and also for a Success holding null, so the two cannot be told
 * apart there.
 */
private sealed class Result<out T> {
    data class Success<out T>(val value: T) : Result<T>()
    data class Failure<out T>(val error: Throwable) : Result<T>()

    /**
     * Returns the value for a [Success] or `null` for [Failure].
     */
    fun orNull(): T? = when (this) {
        is Success -> value
        else -> null
    }

    /**
     * Returns the value for a [Success].
     *
     * @throws Throwable the result of [mapper] as an error for a [Failure].
     */
    fun orThrow(mapper: (Throwable) -> Throwable = { it }): T = when (this) {
        is Success -> value
        is Failure -> throw mapper(error)
    }

    companion object {
        fun <T> success(data: T) = Success(data)
        /**
         * T is given explicitly because a Failure has no value to infer it from.
         */
        fun <T> failure(error: Throwable) = Failure<T>(error)
    }
}
