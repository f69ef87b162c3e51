/*
 * Maps whether a channel is held to a completion step. When true it leaves the current channel and
 * discards the result; otherwise it completes at once.
 */
package io.wondrous.sns.videocalling

import com.meetme.broadcast.service.StreamingViewModel

import io.reactivex.CompletableSource
import io.reactivex.Completable

internal class LeaveChannelIfJoined(private val streamingViewModel: StreamingViewModel) : (Boolean) -> CompletableSource {
    override fun invoke(hasChannel: Boolean): CompletableSource =
            if (hasChannel) streamingViewModel.leaveCurrentChannel().ignoreElement()
            else Completable.complete()
}
