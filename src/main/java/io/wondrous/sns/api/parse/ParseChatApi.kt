/*
 * Exposes chat operations for a named group as reactive streams. Request methods build a cloud
 * function call with ParseRequest, add the group name and other params, and run it through the
 * injected ParseClient to get a Single of the typed result. The three event methods instead build
 * a ParseQuery on one model class, filtered on its chatName field. They pass that query with the
 * chat name to the one RxLiveQuery this class owns.
 */
package io.wondrous.sns.api.parse

import android.content.Context

import com.parse.ParseQuery

import io.wondrous.sns.api.parse.model.ParseSnsChat
import io.wondrous.sns.api.parse.model.ParseSnsChatMessage
import io.wondrous.sns.api.parse.model.ParseSnsChatParticipant
import io.wondrous.sns.api.parse.model.ParseSnsGiftMessage
import io.wondrous.sns.api.parse.request.ParseRequest
import io.wondrous.sns.api.parse.rx.RxLiveQuery
import io.wondrous.sns.api.parse.rx.events.ParseLiveEvent
import io.wondrous.sns.logger.SnsLogger

import javax.inject.Inject
import javax.inject.Singleton

import io.reactivex.Flowable
import io.reactivex.Single

@Singleton
class ParseChatApi @Inject constructor(
        private val parseClient: ParseClient,
        context: Context,
        logger: SnsLogger
) {

    /**
     * Built once per ParseChatApi from the injected context and logger; with singleton scope,
     * every event stream from this class shares this instance.
     */
    private val rxLiveQuery = RxLiveQuery(context, logger)

    fun createChat(groupName: String, otherUserIds: List<String>): Single<ParseSnsChat> {
        return ParseRequest.function("sns-chat:createChat")
                .param("groupName", groupName)
                .param("otherUserIds", otherUserIds)
                .single<ParseSnsChat>(parseClient)
    }

    fun getChatByName(chatName: String): Single<ParseSnsChat> {
        // The chat name is sent under the groupName key, the same key that createChat and sendText
        // use for the group.
        return ParseRequest.function("sns-chat:getChatByName")
                .param("groupName", chatName)
                .single<ParseSnsChat>(parseClient)
    }

    fun getChatMessages(chatName: String): Single<List<ParseSnsChatMessage>> {
        return ParseRequest.function("sns-chat:getMessages")
                .param("groupName", chatName)
                .single<List<ParseSnsChatMessage>>(parseClient)
    }

    /**
     * score and pageSize are passed through unchanged, and the raw response map is returned for
     * callers to read.
     */
    fun getParticipants(groupName: String, score: String, pageSize: Int): Single<Map<String, Any>> {
        return ParseRequest.function("sns-chat:getParticipantsByName")
                .param("groupName", groupName)
                .param("score", score)
                .param("pageSize", pageSize)
                .single<Map<String, Any>>(parseClient)
    }

    /**
     * Emits live events for gift messages whose chatName equals the given name; messageEvents and
     * participantEvents follow the same pattern for their own model classes.
     */
    fun giftEvents(chatName: String): Flowable<ParseLiveEvent<ParseSnsGiftMessage>> {
        val query = ParseQuery.getQuery(ParseSnsGiftMessage::class.java)
                .whereEqualTo("chatName", chatName)
        return rxLiveQuery.events(chatName, query)
    }

    fun messageEvents(chatName: String): Flowable<ParseLiveEvent<ParseSnsChatMessage>> {
        val query = ParseQuery.getQuery(ParseSnsChatMessage::class.java)
                .whereEqualTo("chatName", chatName)
        return rxLiveQuery.events(chatName, query)
    }

    fun participantEvents(chatName: String): Flowable<ParseLiveEvent<ParseSnsChatParticipant>> {
        val query = ParseQuery.getQuery(ParseSnsChatParticipant::class.java)
                .whereEqualTo("chatName", chatName)
        return rxLiveQuery.events(chatName, query)
    }

    fun sendText(groupName: String, message: CharSequence): Single<ParseSnsChatMessage> {
        return ParseRequest.function("sns-chat:sendText")
                .param("groupName", groupName)
                .param("message", message)
                .single<ParseSnsChatMessage>(parseClient)
    }
}
