/*
 * Turns a failed gift result into a boolean event that is true only when the gift product's send
 * limitation is Limited.
 */
package io.wondrous.sns.chat.input

import io.wondrous.sns.data.model.LiveDataEvent
import io.wondrous.sns.data.model.gifts.SendLimitation

private object ToLimitedLiveEvent : (ChatInputViewModel.SentGiftResult.Error) -> LiveDataEvent<Boolean> {
    override fun invoke(error: ChatInputViewModel.SentGiftResult.Error): LiveDataEvent<Boolean> {
        return LiveDataEvent(error.gift.product.sendLimitation is SendLimitation.Limited)
    }

}
