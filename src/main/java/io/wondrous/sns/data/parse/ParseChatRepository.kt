/*
 * Puts the ChatRepository interface on top of ParseChatApi, and the shared converter turns each
 * Parse model into the app's data models. Each method forwards to the API and maps what comes
 * back: Single for one-shot requests and Flowable for event streams. Each stream item becomes an
 * Event that pairs the converted object with its converted event value. Only getChatByName picks a
 * scheduler, so the other calls run on whatever thread the caller subscribes from. getParticipant
 * is the one method that skips the API and works directly on a Parse object reference.
 */
package io.wondrous.sns.data.parse

import com.parse.ParseObject
import io.wondrous.sns.api.parse.ParseChatApi
import io.wondrous.sns.api.parse.model.ParseSnsChatParticipant
import io.wondrous.sns.data.ChatRepository
import io.wondrous.sns.data.model.Event
import io.wondrous.sns.data.model.PaginatedCollection
import io.wondrous.sns.data.model.ScoredCollection
import io.wondrous.sns.data.model.SnsChat
import io.wondrous.sns.data.model.SnsChatMessage
import io.wondrous.sns.data.model.SnsChatParticipant
import io.wondrous.sns.data.model.SnsGiftMessage
import io.wondrous.sns.data.parse.converters.ParseConverter
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

class ParseChatRepository(
        private val converter: ParseConverter,
        private val api: ParseChatApi
) : ChatRepository {

    override fun createChat(groupName: String, otherUserIds: List<String>): Single<SnsChat> {
        return api.createChat(groupName, otherUserIds)
                .map { converter.convert(it) }
    }

    /**
     * subscribeOn moves both the API request and the conversion onto the IO scheduler. The emitted
     * chat is nullable, so callers must handle a missing chat.
     */
    override fun getChatByName(chatName: String): Single<SnsChat?> {
        return api.getChatByName(chatName)
                .map { converter.convert(it) }
                .subscribeOn(Schedulers.io())
    }

    override fun getChatMessages(chatName: String): Single<List<SnsChatMessage>> {
        return api.getChatMessages(chatName)
                .map { list -> list.map(converter::convert) }
    }

    override fun getParticipant(objectId: String, chatName: String): Single<SnsChatParticipant> {
        // createWithoutData builds an object that carries only the objectId. isDataAvailable then
        // tells whether its fields are already present, which decides if a network fetch is
        // needed.
        val participant = ParseObject.createWithoutData(ParseSnsChatParticipant::class.java, objectId) as ParseSnsChatParticipant
        return if (participant.isDataAvailable) {
            // With cached data, conversion happens right here at call time rather than on
            // subscription.
            Single.just(converter.convert(participant))
        } else {
            // Data not loaded yet: fetch the participant when subscribed
            Single.fromCallable { converter.convert(participant.fetch<ParseSnsChatParticipant>()) }
        }
    }

    override fun getParticipants(groupName: String, score: String, pageSize: Int): Single<ScoredCollection<SnsChatParticipant>> {
        return api.getParticipants(groupName, score, pageSize)
                .map { map ->
                    val collection = PaginatedCollection<ParseSnsChatParticipant>(map, "participants")
                    // The page's score is kept next to the converted participants, so callers
                    // receive it with each page.
                    ScoredCollection(collection.objects.map(converter::convert), collection.score)
                }
    }

    override fun giftEvents(chatName: String): Flowable<Event<SnsGiftMessage>> {
        return api.giftEvents(chatName).map { event ->
            Event(converter.convert(event.`object`), converter.convert(event.event))
        }
    }

    override fun messageEvents(chatName: String): Flowable<Event<SnsChatMessage>> {
        return api.messageEvents(chatName).map { event ->
            Event(converter.convert(event.`object`), converter.convert(event.event))
        }
    }

    override fun participantEvents(chatName: String): Flowable<Event<SnsChatParticipant>> {
        return api.participantEvents(chatName).map { event ->
            Event(converter.convert(event.`object`), converter.convert(event.event))
        }
    }

    override fun sendText(groupName: String, message: CharSequence): Single<SnsChatMessage> {
        return api.sendText(groupName, message)
                .map { converter.convert(it) }
    }
}
