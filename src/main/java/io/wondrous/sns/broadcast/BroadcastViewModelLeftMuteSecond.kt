/*
 * Returns the second element of a pair built by BroadcastViewModelLeftMutePair.
 */
package io.wondrous.sns.broadcast

internal object BroadcastViewModelLeftMuteSecond : (Pair<Boolean, Boolean>) -> Boolean {
    override fun invoke(it: Pair<Boolean, Boolean>): Boolean = it.second
}
