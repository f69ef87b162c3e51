/*
 * Returns the negation of the pair's second element, so true becomes false and false becomes true.
 */
package io.wondrous.sns.broadcast

internal object BroadcastViewModelRightMuteNegatedSecond : (Pair<Boolean, Boolean>) -> Boolean {
    override fun invoke(it: Pair<Boolean, Boolean>): Boolean = !it.second
}
