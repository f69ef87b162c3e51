/*
 * Realtime message carrying only the completed challenge's id, typed CHALLENGE_COMPLETED, with
 * IGNORE as its unsupported-feature action.
 */
package io.wondrous.sns.data.challenges.realtime

import io.wondrous.sns.data.realtime.MessageType
import io.wondrous.sns.data.realtime.UnsupportedFeatureAction

data class ChallengeCompletedMessage(val challengeId: String) : ChallengesRealtimeMessage {
    override val incompatibleAction = UnsupportedFeatureAction.IGNORE
    override val type = MessageType.CHALLENGE_COMPLETED
}
