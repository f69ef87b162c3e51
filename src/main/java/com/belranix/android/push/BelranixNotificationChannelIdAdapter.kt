package com.belranix.android.push

import io.wondrous.sns.push.notification.SnsNotificationChannelIdAdapter
import io.wondrous.sns.push.router.SnsPushMessage

import javax.inject.Inject

/**
 * Determines the channel id to use for displaying notifications. All messages share one channel.
 */
class BelranixNotificationChannelIdAdapter
@Inject constructor() : SnsNotificationChannelIdAdapter {

    // The message is never inspected, so every push lands in that same single channel.
    override fun getChannelIdForMessage(message: SnsPushMessage) = "com.flurv.android"
}
