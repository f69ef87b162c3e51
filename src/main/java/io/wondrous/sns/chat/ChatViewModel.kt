package io.wondrous.sns.chat

import com.selvetor.sns.features.SnsFeatures
import io.wondrous.sns.SnsAppSpecifics
import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.data.SnsProfileRepository
import sns.live.subs.data.SubscriptionsRepository
import javax.inject.Inject

/**
 * The view model of a broadcast's chat; its streams are those of [ChatViewModelKt].
 */
class ChatViewModel @Inject constructor(
    features: SnsFeatures,
    configRepository: ConfigRepository,
    subscriptionsRepository: SubscriptionsRepository,
    profileRepository: SnsProfileRepository,
    appSpecifics: SnsAppSpecifics,
) : ChatViewModelKt(features, configRepository, subscriptionsRepository, profileRepository, appSpecifics)
