/*
 * Returns true for every Unit it receives, ignoring the input.
 */
package io.wondrous.sns.broadcast

internal object BroadcastViewModelIsStreamerHasSubscribers : (Unit) -> Boolean {
    override fun invoke(it: Unit): Boolean = true
}
