/*
 * Tags a mute flag with the right streamer's tmgUserId, which gives the (id, muted) pair that the
 * restored mute status check compares against.
 */
package io.wondrous.sns.broadcast

import io.wondrous.sns.data.model.battles.SnsBattle

internal object BroadcastViewModelRightStreamerMuteWithStreamerId : (Boolean, SnsBattle) -> Pair<String, Boolean> by { muted, activeBattle ->
    activeBattle.rightStreamer.profile.tmgUserId to muted
}
