package io.wondrous.sns.data.messages

import com.google.gson.annotations.SerializedName
import io.wondrous.sns.api.tmg.economy.model.TmgCurrencyBalance
import io.wondrous.sns.api.tmg.promotion.model.LiveBonusReward
import io.wondrous.sns.data.realtime.MessageType
import io.wondrous.sns.data.realtime.UnsupportedFeatureAction

/**
 * The live bonus was paid: its reward, with the user's balances after it (each null when left out).
 */
data class TmgPromotionsLiveBonusMessage(
    @SerializedName("balances")
    val balances: List<TmgCurrencyBalance>?,
    @SerializedName("reward")
    val reward: LiveBonusReward? = null
) : TmgGenericRealTimeMessage {
    override val application: String = "promotions"
    override val type: MessageType = MessageType.PROMOTIONS_LIVE_BONUS
    override val incompatibleAction: UnsupportedFeatureAction = UnsupportedFeatureAction.IGNORE
}
