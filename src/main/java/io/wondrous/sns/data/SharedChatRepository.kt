/*
 * Declares the shared chat contract, with three kinds of member. Single returns suggestions, and
 * Completable commands send, refresh, mark read, hide, delete or mute conversations. A Maybe finds
 * a conversation by sender, and Flowable streams carry realtime messages and paged inbox and chat
 * lists.
 */
package io.wondrous.sns.data

import io.wondrous.sns.data.model.sharedchat.SharedChatConversation
import io.wondrous.sns.data.model.sharedchat.SharedChatRealtimeMessage
import io.wondrous.sns.data.model.sharedchat.suggestions.ChatSuggestion
import io.wondrous.sns.data.model.sharedchat.suggestions.ChatSuggestionContext
import io.wondrous.sns.data.model.sharedchat.suggestions.ChatSuggestionType
import io.wondrous.sns.data.model.userids.TmgUserId
import io.reactivex.Completable
import io.reactivex.Flowable
import androidx.paging.PagedList
import io.reactivex.Maybe
import io.reactivex.Single

interface SharedChatRepository {

    fun chatSuggestions(context: ChatSuggestionContext, type: ChatSuggestionType): Single<List<ChatSuggestion>>

    fun requestInboxRefresh(): Completable

    fun requestChatListRefresh(): Completable

    /**
     * recipientId uses the model-package TmgUserId type, unlike the String ids annotated with
     * TmgUserId elsewhere here; location and source default to null.
     */
    fun sendMessage(recipientId: io.wondrous.sns.data.model.TmgUserId, text: String, location: String? = null, source: String? = null): Completable

    fun markConversationsAsRead(vararg conversationIds: String): Completable

    fun markConversationsAsReadFromUserId(@TmgUserId vararg userIds: String): Completable

    /**
     * The ids are nullable strings, and the one delete flag applies to all of them.
     */
    fun updateConversationDeleteStatus(conversationIds: Array<String?>, delete: Boolean): Completable

    /**
     * A Maybe can complete without emitting a conversation.
     */
    fun getConversationFromSender(@TmgUserId senderId: String): Maybe<SharedChatConversation>

    fun deleteAllChatRecords(includeProfiles: Boolean): Completable

    fun hideConversationsByConversationId(conversationIds: List<String?>): Completable

    fun deleteConversationsBySenderId(@TmgUserId vararg senderIds: String): Completable

    fun deleteConversations(vararg requests: SharedChatConversation): Completable

    /**
     * duration is nullable, and one duration applies to every conversation passed.
     */
    fun muteRequests(duration: Long?, vararg requests: SharedChatConversation): Completable

    fun messages(): Flowable<SharedChatRealtimeMessage>

    /**
     * Unlike the overload above, this one is scoped to a single conversationId.
     */
    fun messages(conversationId: String): Flowable<SharedChatRealtimeMessage>

    fun inboxRequests(): Flowable<PagedList<SharedChatConversation>>

    fun chatList(): Flowable<PagedList<SharedChatConversation>>
}
