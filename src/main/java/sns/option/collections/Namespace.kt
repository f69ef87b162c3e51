/*
 * Helpers that split a list into its head and the rest, or put one element in front; destructured
 * throws on an empty list.
 */
package sns.option.collections

fun <T> List<T>.tail(): List<T> = drop(1)

inline fun <T> List<T>.destructured(): Pair<T, List<T>> = first() to tail()

inline fun <T> T.prependTo(list: List<T>): List<T> = listOf(this) + list
