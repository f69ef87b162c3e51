/*
 * Holds either a value or an error, tagged as Local or Remote.
 */
package io.wondrous.sns.data.rx

sealed class Resource<T> {
    data class Value<T>(val value: T, val type: Type) : Resource<T>()
    data class Error<T>(val exception: Throwable, val type: Type) : Resource<T>()

    enum class Type {
        Local,
        Remote
    }
}
