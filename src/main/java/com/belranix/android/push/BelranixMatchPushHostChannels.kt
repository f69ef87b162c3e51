package com.belranix.android.push

import io.wondrous.sns.push.match.SnsMatchPushHostChannels

import javax.inject.Inject

/**
 * Provides the notification channel ids used for match push notifications.
 */
class BelranixMatchPushHostChannels
@Inject constructor() : SnsMatchPushHostChannels {
    // All three match notification kinds post to one shared channel id.
    override val newMatchesChannelId = "com.flurv.android"
    override val newLikesChannelId = "com.flurv.android"
    override val matchStreakChannelId = "com.flurv.android"
}
