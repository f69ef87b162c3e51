package io.wondrous.sns.data.model.sharedchat

import io.wondrous.sns.data.model.Profile
import io.wondrous.sns.usercardgrid.data.UserCardGridItem

/**
 * A conversation of the shared chat as the chat list and the inbox show it: the other user's
 * [profile], the last message, and whether the conversation is read, is a match, or is with an
 * official account.
 */
data class SharedChatConversation(
    val id: String,
    val name: String?,
    override val profile: Profile,
    val lastMessage: SharedChatMessage,
    val isRead: Boolean,
    val isMatched: Boolean,
    val inboxRequestData: InboxRequestData
) : UserCardGridItem {

    val isOfficial: Boolean
        get() = profile.isOfficial
}

/**
 * What an inbox request (a conversation not answered yet) adds: the number of its messages.
 */
data class InboxRequestData(
    val isRequest: Boolean,
    val messageCount: Int
)
