package io.wondrous.sns.data.model.promotion

import io.wondrous.sns.data.economy.CurrencyBalance
import io.wondrous.sns.data.realtime.MessageType
import io.wondrous.sns.data.realtime.RealtimeMessage
import io.wondrous.sns.data.realtime.UnsupportedFeatureAction

/**
 * The live bonus was paid: the user's balances after it, and the amount it paid.
 */
data class PromotionsLiveBonusMessage(
    val balances: List<CurrencyBalance>,
    val awardAmount: Int
) : RealtimeMessage {
    override val application: String = "promotions"
    override val type: MessageType = MessageType.PROMOTIONS_LIVE_BONUS
    override val incompatibleAction: UnsupportedFeatureAction = UnsupportedFeatureAction.IGNORE
}
