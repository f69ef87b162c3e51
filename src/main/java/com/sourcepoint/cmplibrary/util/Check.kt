package com.sourcepoint.cmplibrary.util

import com.sourcepoint.cmplibrary.core.Either

/**
 * Runs [block]: its value as Either.Right, or whatever it throws as Either.Left.
 */
inline fun <T> check(block: () -> T): Either<T> = try {
    Either.Right(block())
} catch (t: Throwable) {
    Either.Left(t)
}
