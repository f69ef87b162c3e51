/*
 * Bundles a getter lambda and a setter lambda into one object implementing both operation
 * interfaces.
 */
package org.midefen.utils

internal class GetterSetterOperation<K, V>(override val getter: (K) -> V, override val setter: (K, V) -> Unit) : GetterOperation<K, V>, SetterOperation<K, V>
