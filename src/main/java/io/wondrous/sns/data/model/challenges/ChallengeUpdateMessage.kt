/*
 * Wraps an updated Challenge as a RealtimeMessage. The caller supplies the message type, while the
 * application name and the incompatible action are the same for every instance.
 */
package io.wondrous.sns.data.model.challenges

import io.wondrous.sns.data.challenges.catalog.Challenge
import io.wondrous.sns.data.realtime.MessageType
import io.wondrous.sns.data.realtime.RealtimeMessage
import io.wondrous.sns.data.realtime.UnsupportedFeatureAction

data class ChallengeUpdateMessage(
    override val type: MessageType,
    val challenge: Challenge
) : RealtimeMessage {
    /**
     * The application value comes from the companion constant, not the constructor, so it stays
     * out of equals and copy.
     */
    override val application: String = APPLICATION_CHALLENGES

    override val incompatibleAction: UnsupportedFeatureAction = UnsupportedFeatureAction.INCOMPATIBLE_STATE_SCREEN

    companion object {
        const val APPLICATION_CHALLENGES = "challenges"
    }
}
