/*
 * Turns each page of chat-list conversations from getChatList into database rows: participant
 * profiles, conversation-to-user links, each conversation's last message and the conversation row
 * itself. The base class calls callApi to fetch a page and passes the returned items to
 * insertRequests. insertRequests builds all four lists first, then hands them together to a single
 * localStorage.insertConversations call.
 */
package io.wondrous.sns.data.sharedchat

import io.wondrous.sns.api.tmg.sharedchat.TmgSharedChatApi
import io.wondrous.sns.api.tmg.sharedchat.model.TmgApiSharedChatConversation
import io.wondrous.sns.api.tmg.sharedchat.response.TmgSharedConversationResponse
import io.wondrous.sns.data.tmg.converter.TmgConverter

import java.util.Date

import sns.data.db.profile.ProfilePartial
import sns.data.db.sharedchat.TmgSharedChatConversation
import sns.data.db.sharedchat.TmgSharedChatLocalStorage
import sns.data.db.sharedchat.TmgSharedChatUserRef

import io.reactivex.Single

class ChatListBoundaryCallback(
    api: TmgSharedChatApi,
    localStorage: TmgSharedChatLocalStorage,
    converter: TmgConverter
) : SharedChatConversationBoundaryCallback(api, localStorage, converter) {

    /**
     * Supplies only the request; the base class adds the IO scheduler and the error mapping around
     * it.
     */
    override fun callApi(api: TmgSharedChatApi, cursor: String?): Single<TmgSharedConversationResponse> {
        return api.getChatList(cursor)
    }

    override fun insertRequests(requests: List<TmgApiSharedChatConversation>, fromRefresh: Boolean) {
        // Adds one profile per participant per conversation, so a user who is in several
        // conversations is added once for each of them.
        val members = mutableListOf<ProfilePartial>().apply {
            requests.forEach {
                val participants = it.participants
                for (participant in participants) {
                    add(
                        converter.convertToMember(profile = participant)
                    )
                }
            }
        }

        // Each ref pairs a conversationId with a participant's userId and links a stored profile
        // to its conversation.
        val memberRefs = mutableListOf<TmgSharedChatUserRef>().apply {
            requests.forEach { request ->
                val participants = request.participants
                for (participant in participants) {
                    add(
                        TmgSharedChatUserRef(
                            conversationId = request.conversationId,
                            userId = participant.userId
                        )
                    )
                }
            }
        }

        // Follows the order of requests, so each stored last message lines up with its
        // conversation row.
        val lastMessages = requests.map {
            converter.convertSharedChatMessageForDatabase(
                request = it.lastMessage,
                conversationId = it.conversationId
            )
        }

        val sharedChatConversations = requests.map { request ->
            val lastMessage = converter.convertSharedChatMessage(request.lastMessage, request.conversationId)
            // The timestamp goes from seconds to milliseconds (90 becomes 90000 ms), while matched
            // goes to Date unchanged. The row is read when the last message id equals the last
            // reply id or the last read id, and a missing message count becomes 1.
            TmgSharedChatConversation(
                id = request.conversationId,
                name = request.conversationName,
                lastMessageId = lastMessage.id,
                timestamp = Date(request.lastMessageTSInSeconds * 1000L),
                isRequest = false,
                isRead = request.lastReplyId == lastMessage.id || request.lastReadMessageId == lastMessage.id,
                matched = Date(request.matched),
                messageCount = request.messageCount?.toInt() ?: 1,
                forDelete = false
            )
        }
        localStorage.insertConversations(sharedChatConversations, members, lastMessages, memberRefs)
    }
}
