/*
 * Maps any boolean to false and discards the input value.
 */
package io.wondrous.sns.broadcast.end.viewer

internal object ToFalse : (Boolean) -> Boolean {
    override fun invoke(alwaysTrue: Boolean) = false
}
