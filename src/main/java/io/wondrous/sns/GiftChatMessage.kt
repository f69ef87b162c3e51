/*
 * Chat row for a sent gift that uses the gift message's text as the gift id and exposes its
 * destination user. The gift image is shown only when a non-empty URL was supplied.
 */
package io.wondrous.sns

import io.wondrous.sns.data.model.ChatMessageOptions
import io.wondrous.sns.data.model.SnsGiftMessage

import sns.core.R

class GiftChatMessage(
    snsGiftMessage: SnsGiftMessage,
    chatMessageOptions: ChatMessageOptions,
    messageText: String?,
    giftUrl: String?,
) : ScmChatMessage(snsGiftMessage, chatMessageOptions) {

    override val message: String? = messageText

    override val giftUrl: String? = giftUrl

    val giftId: String = snsGiftMessage.text

    val destinationUserId: String? = snsGiftMessage.destinationUserId

    /**
     * Set through decorateMessage and read back by shouldDecorateMessage. It starts false, so new
     * rows are undecorated until told otherwise.
     */
    private var decorateMessage = false

    override fun decorateMessage(decorate: Boolean) {
        decorateMessage = decorate
    }

    override fun shouldDecorateMessage(): Boolean = decorateMessage

    /**
     * An empty URL counts as no gift, the same as null.
     */
    override fun showGift(): Boolean = giftUrl.isNullOrEmpty().not()

    override fun getMessageTextColor(): Int = R.color.sns_broadcast_gift_msg_text

    override fun hasSentGift(): Boolean = true
}
