/*
 * Turns a channel join into a wait until video from the call's remote user is decoding. The event
 * itself is ignored; only the call data's remote user id is used.
 */
package io.wondrous.sns.videocalling

import com.meetme.broadcast.event.JoinChannelEvent
import com.meetme.broadcast.service.StreamingViewModel

import io.wondrous.sns.data.model.videocall.VideoCallData

import io.reactivex.SingleSource

internal class VideoDecodingWaiter(
    private val streamingViewModel: StreamingViewModel,
    private val callData: VideoCallData
) : (JoinChannelEvent) -> SingleSource<*> {
    override fun invoke(event: JoinChannelEvent) =
            streamingViewModel.waitForVideoDecoding(callData.remoteUserId)
}
