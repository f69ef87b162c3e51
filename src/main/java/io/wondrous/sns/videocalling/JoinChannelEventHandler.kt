/*
 * Forwards each channel join event to the fragment's onJoinChannel handler.
 */
package io.wondrous.sns.videocalling

import com.meetme.broadcast.event.JoinChannelEvent

internal class JoinChannelEventHandler(private val fragment: VideoCallFragment) : (JoinChannelEvent) -> Unit {
    override fun invoke(event: JoinChannelEvent) {
        fragment.onJoinChannel(event)
    }
}
