package io.wondrous.sns.rewards

// TODO: remove after API is deployed
@Deprecated("TODO: remove after API is deployed")
internal fun List<String>.filterByCompat() = filter { it.contains('.') }.ifEmpty { this }

/**
 * Concatenates each transform result in order, then drops repeats, keeping each value at its first
 * position.
 */
private inline fun <T, R> List<T>.flatMapDistinct(transform: (T) -> List<R>) : List<R>{
    val result = ArrayList<R>()
    for (element in this) {
        result.addAll(transform(element))
    }
    return result.distinct()
}
