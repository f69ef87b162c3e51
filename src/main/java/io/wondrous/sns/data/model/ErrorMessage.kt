/*
 * Wraps a caught exception as a RealtimeMessage with application "unknown", action IGNORE, and
 * type UNKNOWN unless one is passed.
 */
package io.wondrous.sns.data.model

import io.wondrous.sns.data.realtime.MessageType
import io.wondrous.sns.data.realtime.RealtimeMessage
import io.wondrous.sns.data.realtime.UnsupportedFeatureAction

data class ErrorMessage(
        val error: Exception,
        override val type: MessageType = MessageType.UNKNOWN
) : RealtimeMessage {

    override val application = "unknown"
    override val incompatibleAction = UnsupportedFeatureAction.IGNORE
}
