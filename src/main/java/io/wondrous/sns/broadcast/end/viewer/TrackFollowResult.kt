/*
 * Records through the broadcast tracker that the viewer followed the broadcast's member. The
 * result it receives is ignored, so it records the same event whether the result succeeded or
 * failed.
 */
package io.wondrous.sns.broadcast.end.viewer

import io.wondrous.sns.data.model.SnsVideo
import io.wondrous.sns.data.rx.Result
import io.wondrous.sns.tracking.BroadcastTracker

import kotlin.Unit

internal class TrackFollowResult(
    private val broadcastTracker: BroadcastTracker,
    private val broadcast: SnsVideo
) : (Result<Unit>) -> Unit {
    override fun invoke(result: Result<Unit>) {
        // The source label is fixed, and userDetails is passed as is, even when null.
        broadcastTracker.onViewerFollowedMember(
            "live_end_broadcast", broadcast.userDetails, broadcast
        )
    }
}
