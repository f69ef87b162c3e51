/*
 * Packs the mute flag first and the other flag second, for the right mute getters to unpack.
 */
package io.wondrous.sns.broadcast

internal object BroadcastViewModelRightMutePair : (Boolean, Boolean) -> Pair<Boolean, Boolean> {
    override fun invoke(mute: Boolean, second: Boolean): Pair<Boolean, Boolean> = Pair(mute, second)
}
