/*
 * Sets the notification channel id chosen by an adapter for each message; the String constructor
 * uses one fixed id for all messages.
 */
package io.wondrous.sns.push.notification

import io.wondrous.sns.push.router.SnsPushMessage
import androidx.core.app.NotificationCompat

class PushNotificationChannelDecorator(
    private val adapter: SnsNotificationChannelIdAdapter
) : SnsNotificationDecorator {

    constructor(channelId: String) : this(SimpleNotificationChannelIdAdapter(channelId))

    override fun decorate(
        message: SnsPushMessage,
        notification: NotificationCompat.Builder
    ): NotificationCompat.Builder = notification.apply {
        // A null id leaves the builder's existing channel in place.
        adapter.getChannelIdForMessage(message)?.let { setChannelId(it) }
    }
}
