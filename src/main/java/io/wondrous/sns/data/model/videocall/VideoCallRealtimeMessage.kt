package io.wondrous.sns.data.model.videocall

import io.wondrous.sns.data.realtime.RealtimeMessage
import io.wondrous.sns.data.realtime.UnsupportedFeatureAction

/**
 * A realtime message of the video call application, delivered on the user's call notifications.
 */
interface VideoCallRealtimeMessage : RealtimeMessage {

    override val application: String
        get() = "videocall"

    override val incompatibleAction: UnsupportedFeatureAction?
        get() = UnsupportedFeatureAction.IGNORE
}
