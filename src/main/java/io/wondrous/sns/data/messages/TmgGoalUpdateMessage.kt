package io.wondrous.sns.data.messages

import com.google.gson.annotations.SerializedName
import io.wondrous.sns.api.tmg.goals.response.TmgGoalsResponse
import io.wondrous.sns.data.realtime.MessageType
import io.wondrous.sns.data.realtime.UnsupportedFeatureAction

/**
 * A goal of a broadcast was created, updated, reached or canceled ([type]); [goal] is its state
 * after the change.
 */
data class TmgGoalUpdateMessage(
    @SerializedName("type")
    override val type: MessageType,
    @SerializedName("goal")
    val goal: TmgGoalsResponse
) : TmgGenericRealTimeMessage {
    override val application: String = "goals"
    override val incompatibleAction: UnsupportedFeatureAction = UnsupportedFeatureAction.IGNORE
}
