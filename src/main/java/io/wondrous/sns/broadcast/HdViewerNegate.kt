/*
 * Inverts a boolean, so as a filter it passes only false values.
 */
package io.wondrous.sns.broadcast

internal object HdViewerNegate : (Boolean) -> Boolean {
    override fun invoke(it: Boolean) = !it
}
