/*
 * Realtime message naming a completed challenge by id; its application, type and incompatible
 * action are fixed constants, not constructor parameters, so equality depends on challengeId
 * alone.
 */
package io.wondrous.sns.data.messages

import com.google.gson.annotations.SerializedName
import io.wondrous.sns.data.realtime.MessageType
import io.wondrous.sns.data.realtime.UnsupportedFeatureAction

internal data class TmgChallengeCompletedMessage(
    @SerializedName("challengeId")
    val challengeId: String
) : TmgGenericRealTimeMessage {
    override val application: String = "challenges"
    override val type: MessageType = MessageType.CHALLENGE_COMPLETED
    override val incompatibleAction: UnsupportedFeatureAction = UnsupportedFeatureAction.IGNORE
}
