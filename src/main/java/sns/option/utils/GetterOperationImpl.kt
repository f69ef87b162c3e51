/*
 * Wraps a given function as the getter of a GetterOperation.
 */
package sns.option.utils

internal class GetterOperationImpl<K, V>(override val getter: (K) -> V) : GetterOperation<K, V>
