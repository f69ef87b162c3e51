/*
 * Identity function object: returns the given Boolean unchanged, usable as a predicate.
 */
package io.wondrous.sns.broadcast.guest

internal object BooleanPassThrough : (Boolean) -> Boolean {
    override fun invoke(it: Boolean): Boolean {
        return it
    }
}
