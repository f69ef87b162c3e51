package io.wondrous.sns.api.tmg.sharedchat

import io.reactivex.Completable
import io.reactivex.Single
import io.wondrous.sns.api.tmg.sharedchat.request.TmgHideConversationsRequest
import io.wondrous.sns.api.tmg.sharedchat.request.TmgMarkAsReadRequest
import io.wondrous.sns.api.tmg.sharedchat.request.TmgMuteConversationsRequest
import io.wondrous.sns.api.tmg.sharedchat.request.TmgSendMessageRequest
import io.wondrous.sns.api.tmg.sharedchat.response.TmgChatSuggestionsResponse
import io.wondrous.sns.api.tmg.sharedchat.response.TmgSharedConversationResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The chat shared with the host app: the user's conversations and message requests, paged by
 * cursor (null for the first page), suggested messages, and the actions on conversations.
 */
interface TmgSharedChatApi {

    @GET("/inbox/conversations")
    fun getChatList(@Query("cursor") cursor: String?): Single<TmgSharedConversationResponse>

    /**
     * Conversations started by others that the user has not answered yet.
     */
    @GET("/inbox/requests")
    fun getInboxRequests(@Query("cursor") cursor: String?): Single<TmgSharedConversationResponse>

    /**
     * [context] is where the suggestions show ("chat", "match" or "profile"); [type] narrows them
     * to first messages ("first") or first replies ("reply"), and is left out when null.
     */
    @GET("/inbox/suggestions")
    fun getChatSuggetsions(
        @Query("context") context: String,
        @Query("type") type: String?
    ): Single<TmgChatSuggestionsResponse>

    @POST("/inbox/conversations/hide")
    fun hideConversations(@Body request: TmgHideConversationsRequest): Completable

    @POST("/inbox/conversations/read")
    fun markConversationsAsRead(@Body request: TmgMarkAsReadRequest): Single<Unit>

    @POST("/inbox/conversations/mute")
    fun muteConversations(@Body request: TmgMuteConversationsRequest): Completable

    @POST("/inbox/messages")
    fun sendMessage(@Body request: TmgSendMessageRequest): Completable
}
