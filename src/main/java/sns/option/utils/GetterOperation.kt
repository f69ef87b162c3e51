package sns.option.utils

/**
 * Read side of a key/value operation: [getter] returns the value for a key.
 */
interface GetterOperation<K, out V> {
    val getter: (K) -> V
}
