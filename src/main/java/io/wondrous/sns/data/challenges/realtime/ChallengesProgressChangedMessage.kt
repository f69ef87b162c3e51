/*
 * Realtime message reporting a challenge's progress moving from previousAmount to currentAmount,
 * typed CHALLENGES_PROGRESS_CHANGED, with IGNORE as its unsupported-feature action.
 */
package io.wondrous.sns.data.challenges.realtime

import io.wondrous.sns.data.realtime.MessageType
import io.wondrous.sns.data.realtime.UnsupportedFeatureAction

data class ChallengesProgressChangedMessage(
    val challengeId: String,
    val previousAmount: Int,
    val currentAmount: Int
) : ChallengesRealtimeMessage {
    override val incompatibleAction = UnsupportedFeatureAction.IGNORE
    override val type = MessageType.CHALLENGES_PROGRESS_CHANGED
}
