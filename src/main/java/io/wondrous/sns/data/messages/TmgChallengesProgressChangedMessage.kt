/*
 * Public realtime message reporting a challenge's progress moving from previousAmount to
 * currentAmount, for example from 3 to 5.
 */
package io.wondrous.sns.data.messages

import com.google.gson.annotations.SerializedName
import io.wondrous.sns.data.realtime.MessageType
import io.wondrous.sns.data.realtime.UnsupportedFeatureAction

data class TmgChallengesProgressChangedMessage(
    @SerializedName("challengeId")
    val challengeId: String,
    @SerializedName("previousAmount")
    val previousAmount: Int,
    @SerializedName("currentAmount")
    val currentAmount: Int
) : TmgGenericRealTimeMessage {
    /**
     * Properties declared in the body stay out of the data class's equals, hashCode and toString,
     * which use only the three constructor fields.
     */
    override val application: String = "challenges"
    override val type: MessageType = MessageType.CHALLENGES_PROGRESS_CHANGED
    override val incompatibleAction: UnsupportedFeatureAction = UnsupportedFeatureAction.IGNORE
}
