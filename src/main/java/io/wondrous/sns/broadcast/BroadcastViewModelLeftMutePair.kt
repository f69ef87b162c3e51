/*
 * Packs the mute flag first and the other flag second, for the left mute getters to unpack.
 */
package io.wondrous.sns.broadcast

internal object BroadcastViewModelLeftMutePair : (Boolean, Boolean) -> Pair<Boolean, Boolean> {
    override fun invoke(mute: Boolean, second: Boolean): Pair<Boolean, Boolean> = Pair(mute, second)
}
