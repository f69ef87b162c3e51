package io.wondrous.sns.push.notification

import io.wondrous.sns.push.router.SnsPushMessage
import unnamed.gr8

class PushNotificationChannelDecorator(
    private val adapter: SnsNotificationChannelIdAdapter
) : SnsNotificationDecorator {

    constructor(channelId: String) : this(SimpleNotificationChannelIdAdapter(channelId))

    override fun decorate(
        message: SnsPushMessage,
        notification: gr8.k
    ): gr8.k = notification.apply {
        // A null channel id from the adapter skips the call, leaving the builder untouched.
        adapter.getChannelIdForMessage(message)?.let { j(it) }
    }
}
