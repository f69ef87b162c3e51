/*
 * A public predicate that is true for any list with at least one element.
 */
package io.wondrous.sns.data.economy

object ToObservableNonEmpty : (List<*>) -> Boolean {
    override operator fun invoke(it: List<*>): Boolean {
        return it.isNotEmpty()
    }
}
