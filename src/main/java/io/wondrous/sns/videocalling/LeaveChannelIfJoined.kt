package io.wondrous.sns.videocalling

import com.meetme.broadcast.service.StreamingViewModel

import unnamed.f72
import unnamed.l62

internal class LeaveChannelIfJoined(private val streamingViewModel: StreamingViewModel) : (Boolean) -> f72 {
    /**
     * Without a channel, leaveCurrentChannel is never called.
     */
    override fun invoke(hasChannel: Boolean): f72 =
            if (hasChannel) streamingViewModel.leaveCurrentChannel().J()
            else l62.l()
}
