/*
 * Small collection helpers: a null list becomes empty, and an empty collection fails a require
 * check.
 */
@file:JvmName("CollectionsKt")

package sns.collections

@Suppress("NOTHING_TO_INLINE")
inline fun <T> List<T>?.orEmpty(): List<T> = this ?: emptyList()

/**
 * Throws IllegalArgumentException when empty, and otherwise returns the same instance so calls can
 * chain.
 */
fun <V, T : Collection<V>> T.requireNotEmpty(): T {
    require(!this.isEmpty()) { "Required collection was empty." }
    return this
}
