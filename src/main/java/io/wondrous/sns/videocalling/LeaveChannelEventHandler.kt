/*
 * Forwards each channel leave event, unchanged, to the fragment's onLeaveChannel handler.
 */
package io.wondrous.sns.videocalling

import com.meetme.broadcast.event.LeaveChannelEvent

internal class LeaveChannelEventHandler(private val fragment: VideoCallFragment) : (LeaveChannelEvent) -> Unit {
    override fun invoke(event: LeaveChannelEvent) {
        fragment.onLeaveChannel(event)
    }
}
