package org.midefen.utils

/**
 * Write side of a key/value operation: [setter] stores a value for a key.
 */
interface SetterOperation<K, V> {
    val setter: (K, V) -> Unit
}
