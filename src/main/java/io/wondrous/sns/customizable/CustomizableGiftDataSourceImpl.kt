/*
 * Turns customizable gift metadata from a broadcast into SnsGiftMessage objects, so these gifts
 * can be handled like other gift messages. Metadata from metadataRepository is filtered to
 * CustomizableGiftMessage, each message is paired with its participant from chatRepository, and
 * the pair is wrapped in an anonymous SnsGiftMessage. Most fields are read from the message or the
 * pair each time they are accessed.
 */
package io.wondrous.sns.customizable

import io.reactivex.BackpressureStrategy
import io.wondrous.sns.data.ChatRepository
import io.wondrous.sns.data.MetadataRepository
import io.wondrous.sns.data.customizable.CustomizableGiftDataSource
import io.wondrous.sns.data.model.SnsChat
import io.wondrous.sns.data.model.SnsChatParticipant
import io.wondrous.sns.data.model.SnsGiftAward
import io.wondrous.sns.data.model.SnsGiftMessage
import io.wondrous.sns.data.customizable.CustomizableGiftMessage
import java.util.Date
import javax.inject.Inject
import io.reactivex.Flowable
import unnamed.GiftClassifier

class CustomizableGiftDataSourceImpl @Inject constructor(
    private val metadataRepository: MetadataRepository,
    private val chatRepository: ChatRepository
) : CustomizableGiftDataSource {

    override fun getMetaDataConvertedObserver(broadcastId: String): Flowable<SnsGiftMessage> {
        // ofType drops every metadata item that is not a CustomizableGiftMessage.
        return metadataRepository.broadcastMetadata(broadcastId)
            .ofType(CustomizableGiftMessage::class.java)
            .flatMap { message ->
                chatRepository.getParticipant(message.participantId, broadcastId)
                    .toObservable()
                    .toFlowable(BackpressureStrategy.LATEST)
                    .map { message to it }
            }.map { pair ->
                val message = pair.first
                object : SnsGiftMessage {
                    /**
                     * These gifts carry no award, and sourceGroupName is null too.
                     */
                    override fun getGiftAward(): SnsGiftAward? = null
                    override val classification: String
                        get() = GiftClassifier.classify(this)
                    /**
                     * Set when the message is converted, not when it was sent.
                     */
                    override val createdAt: Date = Date()
                    /**
                     * Null when the metadata has no customization.
                     */
                    override fun getCustomizableText() = message.metadata.customization?.text
                    override val destinationUserId: String
                        get() = message.recipientUser
                    override val participant: SnsChatParticipant
                        get() = pair.second
                    override val name: String
                        get() = broadcastId
                    override val senderNetworkUserId: String
                        get() = message.senderUserId
                    override val sourceGroupName: String? = null
                    /**
                     * The gift id is exposed as the message text.
                     */
                    override val text: String
                        get() = message.giftId
                    override val type: String = "customizable-gift"
                    override val chat: SnsChat
                        get() = object : SnsChat {
                            override fun getName() = broadcastId
                            override fun isPrivate() = false
                        }
                }
            }
    }
}
