/*
 * Wraps a setter lambda that takes a key and a value as a SetterOperation.
 */
package org.midefen.utils

internal class SetterOperationImpl<K, V>(override val setter: (K, V) -> Unit) : SetterOperation<K, V>
