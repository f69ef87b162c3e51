/*
 * Tells DiffUtil how inbox rows match across list updates and when a matched row needs redrawing.
 */
package io.wondrous.sns.chat.shared.ui.inbox.adapter

import androidx.recyclerview.widget.DiffUtil
import io.wondrous.sns.data.model.sharedchat.SharedChatConversation

internal class SharedChatConversationDiff : DiffUtil.ItemCallback<SharedChatConversation>() {

    override fun areContentsTheSame(oldItem: SharedChatConversation, newItem: SharedChatConversation): Boolean =
        oldItem == newItem

    override fun areItemsTheSame(oldItem: SharedChatConversation, newItem: SharedChatConversation): Boolean =
        oldItem.lastMessage.senderId == newItem.lastMessage.senderId
}
