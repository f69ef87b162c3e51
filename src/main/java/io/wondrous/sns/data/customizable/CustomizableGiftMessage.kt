/*
 * Realtime message for a customizable gift, filled by Gson from the JSON keys named in
 * SerializedName, where senderUser is stored as senderUserId. The application, type and
 * incompatible-action values are fixed in the class body, not read from JSON, so every instance
 * reports application gift, type CUSTOMIZABLE_GIFT and action IGNORE.
 */
package io.wondrous.sns.data.customizable

import com.google.gson.annotations.SerializedName

import io.wondrous.sns.data.realtime.MessageType
import io.wondrous.sns.data.realtime.RealtimeMessage
import io.wondrous.sns.data.realtime.UnsupportedFeatureAction

data class CustomizableGiftMessage(
    @SerializedName("senderUser")
    val senderUserId: String,
    @SerializedName("giftId")
    val giftId: String,
    @SerializedName("recipientUser")
    val recipientUser: String,
    @SerializedName("giftType")
    val giftType: String,
    @SerializedName("participantId")
    val participantId: String,
    @SerializedName("metadata")
    val metadata: CustomizableMetadata
): RealtimeMessage {

    override val application: String = "gift"
    override val type: MessageType = MessageType.CUSTOMIZABLE_GIFT
    override val incompatibleAction: UnsupportedFeatureAction = UnsupportedFeatureAction.IGNORE
}
