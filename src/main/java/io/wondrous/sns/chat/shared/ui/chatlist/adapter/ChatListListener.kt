/*
 * Callbacks from the chat list adapter for a tap, a long press that starts selection, and a
 * selection toggle.
 */
package io.wondrous.sns.chat.shared.ui.chatlist.adapter

import io.wondrous.sns.data.model.sharedchat.SharedChatConversation

interface ChatListListener {
    fun onMessageClicked(item: SharedChatConversation)

    fun onMessageLongClicked(item: SharedChatConversation)

    fun onMessageSelected(item: SharedChatConversation, selected: Boolean)
}
