@file:JvmName("TypedPreferences")

package io.wondrous.sns.preference

/**
 * The stored value, or null when none was stored yet.
 */
fun <T> TypedPreference<T>.getOrNull(): T? = if (isSet) get() else null
