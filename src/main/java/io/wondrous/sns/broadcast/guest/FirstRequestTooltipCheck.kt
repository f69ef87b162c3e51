/*
 * Predicate that ignores the given broadcast and is true only when the view model is the streamer
 * and holds at least one pending request timestamp.
 */
package io.wondrous.sns.broadcast.guest

import io.wondrous.sns.data.model.SnsVideoGuestBroadcast

internal class FirstRequestTooltipCheck(private val viewModel: GuestViewModel) :
        (SnsVideoGuestBroadcast) -> Boolean {
    override fun invoke(it: SnsVideoGuestBroadcast): Boolean {
        return viewModel.isBroadcaster && !viewModel.pendingRequestsTimestampSet.isEmpty()
    }
}
