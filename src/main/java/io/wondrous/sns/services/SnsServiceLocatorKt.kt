@file:JvmName("SnsServiceLocatorKt")

package io.wondrous.sns.services

import javax.inject.Provider

/**
 * No type check is made here. A success holding null becomes an IllegalStateException failure.
 */
@Suppress("UNCHECKED_CAST")
internal fun <T> kotlin.Result<Any?>.mapResult(): Result<T> =
    getOrNull()
        ?.let { Result.success(it as T) }
        ?: exceptionOrNull()?.let { Result.failure(it) }
        ?: Result.failure(IllegalStateException("Result with no data and no error: $this"))

/**
 * T is erased, so a non-null receiver is returned as is. Only a null receiver yields null.
 */
@Suppress("UNCHECKED_CAST")
fun <T> Any?.cast(): T? = this as? T

internal fun <T> MutableMap<String, MutableList<(Provider<*>) -> Unit>>.addInitializer(
    key: String,
    consumer: (Provider<T>) -> Unit
) {
    // The erased consumer must only ever be given a provider for the key's class.
    @Suppress("UNCHECKED_CAST")
    getOrPut(key) { mutableListOf() }.add(consumer as ((Provider<*>) -> Unit))
}

/**
 * The value of a success, or null for a failure.
 */
internal fun <T> Result<T>.orNull(): T? = getOrNull()

/**
 * The value of a success; a failure throws the throwable that [transform] makes of its error.
 */
internal fun <T> Result<T>.orThrow(transform: (Throwable) -> Throwable): T = getOrElse { throw transform(it) }
