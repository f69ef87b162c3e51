/*
 * Builds a NextBroadcastEvent from a reason and the auto-next flag, both passed through unchanged.
 */
package io.wondrous.sns.broadcast

import io.wondrous.sns.NextBroadcastReason

internal object BroadcastViewModelNextBroadcastEventCreator : (NextBroadcastReason, Boolean) -> NextBroadcastEvent by { reason, isAutoNextEnabled ->
    NextBroadcastEvent(reason, isAutoNextEnabled)
}
