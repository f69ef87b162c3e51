package io.wondrous.sns.data.messages

import com.google.gson.annotations.SerializedName
import io.wondrous.sns.data.realtime.MessageType
import io.wondrous.sns.data.realtime.UnsupportedFeatureAction

/**
 * A points boost of the viewer (LEVELS_VIEWER_BOOST_ACTIVATED) or of the streamer
 * (LEVELS_STREAMER_BOOST_ACTIVATED) started: the boost product, its kind, and how long it lasts
 * (seconds).
 */
data class TmgLevelsBoostActivatedMessage(
    @SerializedName("type")
    override val type: MessageType,
    @SerializedName("productSku")
    val productSku: String,
    @SerializedName("boostType")
    val boostType: String?,
    @SerializedName("categoryType")
    val categoryType: String?,
    @SerializedName("boostDuration")
    val boostDuration: Long,
    @SerializedName("productImageUrl")
    val productImageUrl: String?
) : TmgGenericRealTimeMessage {
    override val application: String = "levels"
    override val incompatibleAction: UnsupportedFeatureAction = UnsupportedFeatureAction.IGNORE
}
