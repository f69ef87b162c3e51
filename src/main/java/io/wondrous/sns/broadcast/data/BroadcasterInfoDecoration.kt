/*
 * Pairs the broadcast mode with whether a timed streamer boost is active.
 */
package io.wondrous.sns.broadcast.data

import io.wondrous.sns.broadcast.BroadcastMode

data class BroadcasterInfoDecoration(
    val broadcastMode: BroadcastMode,
    val isStreamerTimedBoostActive: Boolean
)
