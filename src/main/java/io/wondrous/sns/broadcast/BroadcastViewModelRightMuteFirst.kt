/*
 * Returns the first element of the pair, which BroadcastViewModelRightMutePair fills with the mute
 * value.
 */
package io.wondrous.sns.broadcast

internal object BroadcastViewModelRightMuteFirst : (Pair<Boolean, Boolean>) -> Boolean {
    override fun invoke(it: Pair<Boolean, Boolean>): Boolean = it.first
}
