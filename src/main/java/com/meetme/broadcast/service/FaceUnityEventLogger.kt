package com.meetme.broadcast.service

import com.meetme.broadcast.BroadcastUtils
import org.reactivestreams.Subscription

/**
 * Logs a verbose line under the StreamingViewModel tag when a face-event stream is subscribed,
 * noting that events come through FaceUnity.
 */
internal object FaceUnityEventLogger : (Subscription) -> Unit {
    override fun invoke(subscription: Subscription) {
        BroadcastUtils.verboseWithTag("StreamingViewModel", "FaceEvents through FaceUnity")
    }
}
