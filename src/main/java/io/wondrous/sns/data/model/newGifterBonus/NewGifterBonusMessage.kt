/*
 * Realtime message pairing a sender user id with a list of currency amounts; its application, type
 * and incompatible-action values are fixed.
 */
package io.wondrous.sns.data.model.newGifterBonus

import io.wondrous.sns.data.economy.CurrencyAmount
import io.wondrous.sns.data.model.userids.TmgUserId
import io.wondrous.sns.data.realtime.MessageType
import io.wondrous.sns.data.realtime.RealtimeMessage
import io.wondrous.sns.data.realtime.UnsupportedFeatureAction

data class NewGifterBonusMessage(
    @TmgUserId val senderUserId: String,
    val awards: List<CurrencyAmount>
) : RealtimeMessage {

    /**
     * These three overrides are constants, so equality and copies depend only on sender and
     * awards.
     */
    override val application: String = "gift"
    override val type = MessageType.NEW_GIFTER_BONUS
    override val incompatibleAction = UnsupportedFeatureAction.IGNORE
}
