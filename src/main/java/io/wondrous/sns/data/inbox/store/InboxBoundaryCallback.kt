/*
 * Turns each page of inbox requests from the API into database rows for conversations, members,
 * member refs and last messages, then writes them all in one storage call. callApi picks the inbox
 * endpoint for a cursor, and insertRequests maps the page it returns. Both override
 * SharedChatConversationBoundaryCallback, which holds the api, converter and localStorage used
 * here.
 */
package io.wondrous.sns.data.inbox.store

import io.wondrous.sns.api.tmg.sharedchat.TmgSharedChatApi
import io.wondrous.sns.api.tmg.sharedchat.model.TmgApiSharedChatConversation
import io.wondrous.sns.api.tmg.sharedchat.response.TmgSharedConversationResponse
import io.wondrous.sns.data.sharedchat.SharedChatConversationBoundaryCallback
import io.wondrous.sns.data.tmg.converter.TmgConverter

import java.util.Date

import sns.data.db.sharedchat.TmgSharedChatConversation
import sns.data.db.sharedchat.TmgSharedChatLocalStorage
import sns.data.db.sharedchat.TmgSharedChatUserRef

import io.reactivex.Single

/**
 * Pages the inbox requests (conversations not yet accepted) from the api into local storage, where
 * they are stored as requests.
 */
class InboxBoundaryCallback(
    api: TmgSharedChatApi,
    localStorage: TmgSharedChatLocalStorage,
    converter: TmgConverter
) : SharedChatConversationBoundaryCallback(api, localStorage, converter) {

    /**
     * The cursor is handed to getInboxRequests unchanged, and the Single gets no scheduler here,
     * so it runs on whatever thread subscribes to it.
     */
    override fun callApi(api: TmgSharedChatApi, cursor: String?): Single<TmgSharedConversationResponse> {
        return api.getInboxRequests(cursor)
    }

    /**
     * Every row is stored with isRequest true and forDelete false, and a missing messageCount
     * becomes 1. A user who takes part in several requests produces one member and one ref per
     * request, and the lists are passed on without removing duplicates.
     */
    override fun insertRequests(requests: List<TmgApiSharedChatConversation>, fromRefresh: Boolean) {
        val members = requests.flatMap { request -> request.participants.map { converter.convertToMember(it) } }
        val memberRefs = requests.flatMap { request ->
            request.participants.map { TmgSharedChatUserRef(conversationId = request.conversationId, userId = it.userId) }
        }
        // Builds one last message per request, in request order, each tagged with its conversation
        // id so it can be linked to the conversation row.
        val lastMessages = requests.map { converter.convertSharedChatMessageForDatabase(it.lastMessage, it.conversationId) }
        // The request is read when its last message is the last reply or the last read one; the
        // server gives the last-message time in seconds.
        val conversations = requests.map { request ->
            TmgSharedChatConversation(
                id = request.conversationId,
                name = request.conversationName,
                lastMessageId = request.lastMessage.id,
                timestamp = Date(request.lastMessageTSInSeconds * 1000L),
                isRequest = true,
                isRead = request.lastReplyId == request.lastMessage.id || request.lastReadMessageId == request.lastMessage.id,
                matched = Date(request.matched),
                messageCount = request.messageCount?.toInt() ?: 1,
                forDelete = false
            )
        }
        // All four lists go to storage in a single call, so conversations arrive together with the
        // members, refs and messages they point to.
        localStorage.insertConversations(conversations, members, lastMessages, memberRefs)
    }
}
