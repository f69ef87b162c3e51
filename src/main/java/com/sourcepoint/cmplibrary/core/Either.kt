package com.sourcepoint.cmplibrary.core

/**
 * The result of an operation that can fail: [Right] holds the value, [Left] the failure.
 */
sealed class Either<out R> {
    data class Right<out R>(val r: R) : Either<R>()
    data class Left(val t: Throwable) : Either<Nothing>()

    /** The value, or null on failure. */
    fun getOrNull(): R? = (this as? Right)?.r
}
