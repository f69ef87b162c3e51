/*
 * Declares chat data operations: paged participant lookups, message history, live event streams
 * for messages, participants and gifts, sending text, and creating or finding chats. One-shot
 * reads and writes return Single, while the three event streams are Flowables of Event wrappers.
 */
package io.wondrous.sns.data

import androidx.annotation.CheckResult

import io.wondrous.sns.data.model.Event
import io.wondrous.sns.data.model.ScoredCollection
import io.wondrous.sns.data.model.SnsChat
import io.wondrous.sns.data.model.SnsChatMessage
import io.wondrous.sns.data.model.SnsChatParticipant
import io.wondrous.sns.data.model.SnsGiftMessage

import io.reactivex.Flowable
import io.reactivex.Single

/**
 * Repository for SNS chat data.
 */
interface ChatRepository {

    /**
     * score is the pagination cursor, used together with pageSize to fetch one page of
     * participants.
     */
    @CheckResult
    fun getParticipants(groupName: String, score: String, pageSize: Int):  Single<ScoredCollection<SnsChatParticipant>>

    fun getParticipant(objectId: String, chatName: String): Single<SnsChatParticipant>

    @CheckResult
    fun getChatMessages(chatName: String): Single<List<SnsChatMessage>>

    @CheckResult
    fun messageEvents(chatName: String): Flowable<Event<SnsChatMessage>>
    /***
    * Stream of events for participants of the chat.
    */
    @CheckResult
    fun participantEvents(chatName: String): Flowable<Event<SnsChatParticipant>>

    /**
     * Stream of events for gifts sent during chat.
     */
    @CheckResult
    fun giftEvents(chatName: String): Flowable<Event<SnsGiftMessage>>

    @CheckResult
    fun sendText(groupName: String, message: CharSequence): Single<SnsChatMessage>

    /**
     * otherUserIds lists the other members; the groupName is supplied by the caller.
     */
    @CheckResult
    fun createChat(groupName: String, otherUserIds: List<String>) : Single<SnsChat>

    /**
     * The Single's value type is the nullable SnsChat?, so subscribers must handle a missing chat.
     */
    @CheckResult
    fun getChatByName(chatName: String) : Single<SnsChat?>

}
