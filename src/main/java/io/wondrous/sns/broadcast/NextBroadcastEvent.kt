/*
 * Maps why a broadcast ended to where the viewer goes next, with the auto-next setting taking
 * priority over the reason.
 */
package io.wondrous.sns.broadcast

import io.wondrous.sns.NextBroadcastDestination
import io.wondrous.sns.NextBroadcastReason

data class NextBroadcastEvent(
    val reason: NextBroadcastReason,
    private val isAutoNextEnabled: Boolean
) {
    val nextDestination
        get() = when {
            // Auto-next, when enabled, wins for every reason, including blocked or banned.
            isAutoNextEnabled -> NextBroadcastDestination.AUTO_NEXT
            else -> {
                when (reason) {
                    // Timeouts, unexpected ends, load errors and unknown reasons lead to the end
                    // screen.
                    NextBroadcastReason.REASON_TIMED_OUT,
                    NextBroadcastReason.REASON_UNEXPECTED_END,
                    NextBroadcastReason.REASON_LOAD_ERROR,
                    NextBroadcastReason.REASON_UNKNOWN -> NextBroadcastDestination.END_SCREEN
                    // Blocked or banned leads to EXIT, never to another broadcast.
                    NextBroadcastReason.REASON_BLOCKED,
                    NextBroadcastReason.REASON_BANNED -> NextBroadcastDestination.EXIT
                    else -> NextBroadcastDestination.AUTO_NEXT
                }
            }
        }
}
