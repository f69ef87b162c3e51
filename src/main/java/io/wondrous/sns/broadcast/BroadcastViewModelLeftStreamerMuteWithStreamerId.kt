package io.wondrous.sns.broadcast

import io.wondrous.sns.data.model.battles.SnsBattle

/**
 * [Pair] of [SnsBattle.leftStreamer.profile.tmgUserId] with current mute state for left
 * mini-stream
 */
internal object BroadcastViewModelLeftStreamerMuteWithStreamerId : (Boolean, SnsBattle) -> Pair<String, Boolean> {
    /**
     * Id comes first and mute second, the reverse of the argument order.
     */
    override fun invoke(muted: Boolean, battle: SnsBattle): Pair<String, Boolean> =
        Pair(battle.leftStreamer.profile.tmgUserId, muted)
}
