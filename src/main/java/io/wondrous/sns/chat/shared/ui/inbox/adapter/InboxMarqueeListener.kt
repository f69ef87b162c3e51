/*
 * Declares delete, item and message taps for a conversation, each receiving the conversation that
 * was tapped.
 */
package io.wondrous.sns.chat.shared.ui.inbox.adapter

import io.wondrous.sns.data.model.sharedchat.SharedChatConversation

interface InboxMarqueeListener {

    fun onDeleteClicked(request: SharedChatConversation)

    fun onItemClicked(request: SharedChatConversation)

    fun onMessageClicked(request: SharedChatConversation)

}
