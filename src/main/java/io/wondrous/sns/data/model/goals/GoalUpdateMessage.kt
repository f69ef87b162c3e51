/*
 * Wraps a Goal in a realtime message whose type the caller supplies.
 */
package io.wondrous.sns.data.model.goals

import io.wondrous.sns.data.realtime.MessageType
import io.wondrous.sns.data.realtime.RealtimeMessage
import io.wondrous.sns.data.realtime.UnsupportedFeatureAction

data class GoalUpdateMessage(override val type: MessageType, val goal: Goal) : RealtimeMessage {
    /**
     * Body-declared and fixed, so it stays out of equals, hashCode, copy and toString.
     */
    override val application: String = "goals"
    override val incompatibleAction: UnsupportedFeatureAction = UnsupportedFeatureAction.INCOMPATIBLE_STATE_SCREEN
}
