package io.wondrous.sns.chat

import com.selvetor.sns.features.SnsFeatures
import io.wondrous.sns.SnsAppSpecifics
import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.data.SnsProfileRepository
import io.wondrous.sns.ScmChatMessage
import io.wondrous.sns.ViewerLevelUpMessage
import io.wondrous.sns.data.model.ChatMessageOptions
import io.wondrous.sns.data.model.SnsChatMessage
import io.wondrous.sns.data.model.SnsVideo
import io.wondrous.sns.data.model.broadcast.chat.ChatMessage
import io.wondrous.sns.subscriptions.SnsNewSubscriberChatMessage
import sns.live.subs.data.SubscriptionsRepository
import javax.inject.Inject
import sns.option.toOption

/**
 * The view model of a broadcast's chat; its streams are those of [ChatViewModelKt].
 */
class ChatViewModel @Inject constructor(
    features: SnsFeatures,
    configRepository: ConfigRepository,
    subscriptionsRepository: SubscriptionsRepository,
    profileRepository: SnsProfileRepository,
    appSpecifics: SnsAppSpecifics,
) : ChatViewModelKt(features, configRepository, subscriptionsRepository, profileRepository, appSpecifics) {

    /** The broadcast of the chat, again whenever its description changes: the description shows as its row. */
    fun setBroadcast(broadcast: SnsVideo) = snsVideo.onNext(broadcast.toOption())

    /**
     * The row of a chat message. A type that [allowedMessageTypes] gates shows only while the config allows it: a viewer's
     * level up and a new subscriber (who is also announced) in their rows, a new viewer through [getNewViewerJoinedMessage]
     * (so null here, as for a type not allowed).
     */
    fun chatMessage(message: SnsChatMessage, options: ChatMessageOptions): ChatMessage? = when (message.type) {
        "viewer-level", "subscriber", "new-viewer", "streamer-sp-boost-activated" -> when {
            message.type !in allowedMessageTypes -> null
            message.type == "viewer-level" -> ViewerLevelUpMessage(message, options, message.text)
            message.type == "subscriber" -> SnsNewSubscriberChatMessage(message, options, message.text).also { newSubscriberMessageSubject.onNext(message) }
            message.type == "new-viewer" -> null.also { onNewViewerJoinMessage(message, options) }
            else -> ScmChatMessage(message, options)
        }
        else -> ScmChatMessage(message, options)
    }
}
