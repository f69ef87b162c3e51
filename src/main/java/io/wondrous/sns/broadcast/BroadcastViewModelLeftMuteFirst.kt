/*
 * Returns the first element of the pair, which BroadcastViewModelLeftMutePair fills with the mute
 * value.
 */
package io.wondrous.sns.broadcast

internal object BroadcastViewModelLeftMuteFirst : (Pair<Boolean, Boolean>) -> Boolean {
    override fun invoke(it: Pair<Boolean, Boolean>): Boolean = it.first
}
