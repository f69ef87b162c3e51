package io.wondrous.sns.chat

import com.selvetor.sns.features.SnsFeatures
import io.wondrous.sns.SnsAppSpecifics
import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.data.SnsProfileRepository
import io.wondrous.sns.data.model.SnsVideo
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
}
