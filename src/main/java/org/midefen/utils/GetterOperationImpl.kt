/*
 * Wraps a single getter lambda from key to value as a GetterOperation.
 */
package org.midefen.utils

internal class GetterOperationImpl<K, V>(override val getter: (K) -> V) : GetterOperation<K, V>
