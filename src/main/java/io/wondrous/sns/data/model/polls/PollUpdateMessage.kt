/*
 * A realtime message wrapping a poll, with an optional user id and diamond total.
 */
package io.wondrous.sns.data.model.polls

import io.wondrous.sns.data.realtime.MessageType
import io.wondrous.sns.data.realtime.RealtimeMessage
import io.wondrous.sns.data.realtime.UnsupportedFeatureAction

data class PollUpdateMessage(
    override val type: MessageType,
    val poll: Poll,
    val userId: String? = null,
    val totalDiamonds: Int? = null
) : RealtimeMessage {
    /**
     * Declared in the body, so equals, hashCode and copy ignore it.
     */
    override val application = "polls"
    override val incompatibleAction: UnsupportedFeatureAction = UnsupportedFeatureAction.INCOMPATIBLE_STATE_SCREEN
}
