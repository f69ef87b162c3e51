/*
 * Extends the user-card grid callbacks with a message tap that InboxHolder fires when not in
 * multi-select mode.
 */
package io.wondrous.sns.chat.shared.ui.inbox.adapter

import io.wondrous.sns.data.model.sharedchat.SharedChatConversation
import io.wondrous.sns.usercardgrid.ui.adapter.UserCardGridListener

interface InboxListener : UserCardGridListener<SharedChatConversation> {

    fun onMessageClicked(item: SharedChatConversation)

}
