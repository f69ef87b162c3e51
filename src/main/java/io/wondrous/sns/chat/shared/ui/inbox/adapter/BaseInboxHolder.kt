package io.wondrous.sns.chat.shared.ui.inbox.adapter

import android.view.View
import androidx.core.view.isVisible
import com.selvetor.widget.BadgeTextView
import io.wondrous.sns.chat.shared.ui.inbox.InboxVerificationBadgeData
import io.wondrous.sns.data.model.sharedchat.GiftSharedChatMessage
import io.wondrous.sns.data.model.sharedchat.ImageLikeSharedChatMessage
import io.wondrous.sns.data.model.sharedchat.SharedChatConversation
import io.wondrous.sns.data.model.sharedchat.StickerSharedChatMessage
import io.wondrous.sns.data.model.sharedchat.TextSharedChatMessage
import io.wondrous.sns.emoji.EmojiProvider
import io.wondrous.sns.views.MessageBubbleView
import sns.chat.shared.ui.R

/**
 * The views of an inbox row and how a conversation fills them: the last message in the bubble and
 * the photo verification badge.
 */
interface BaseInboxHolder {

    val badgeCount: BadgeTextView

    val messageBubbleView: MessageBubbleView

    val photoVerificationBadge: View

    val emojiProvider: EmojiProvider

    /**
     * The badge shows only when the inbox shows verification badges and the sender is verified.
     */
    fun bindConversation(
        item: SharedChatConversation,
        verificationBadgeData: InboxVerificationBadgeData,
        isPhotoVerified: Boolean
    ) {
        val context = messageBubbleView.context
        val message = item.lastMessage
        val text: CharSequence = when (message) {
            is TextSharedChatMessage -> emojiProvider.process(message.text)
            // An image like with no text reads as a like; with text, as a comment.
            is ImageLikeSharedChatMessage -> context.getString(
                if (message.text.isNullOrEmpty()) R.string.sns_inbox_image_like_msg else R.string.sns_inbox_image_comment_msg
            )
            is GiftSharedChatMessage -> context.getString(R.string.sns_inbox_gift_msg)
            is StickerSharedChatMessage -> context.getString(R.string.sns_inbox_sticker_msg)
            else -> context.getString(R.string.sns_inbox_unsupported_msg)
        }
        messageBubbleView.setMessage(text)
        photoVerificationBadge.isVisible = verificationBadgeData.isEnabled && isPhotoVerified
    }
}
