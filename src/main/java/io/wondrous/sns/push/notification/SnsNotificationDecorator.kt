package io.wondrous.sns.push.notification

import io.wondrous.sns.push.router.SnsPushMessage
import androidx.core.app.NotificationCompat

/**
 * A discrete algorithm for configuring a notification before passing it to a
 * [SnsNotificationCallback].
 *
 * For examples, refer to:
 * * [PushNotificationChannelDecorator]
 * * [PushNotificationColorDecorator]
 * * [PushNotificationIconDecorator]
 */
interface SnsNotificationDecorator {
    /**
     * Configure the specified [notification] according to the parameters of the [message] without
     * posting any user notification.
     */
    fun decorate(
        message: SnsPushMessage,
        notification: NotificationCompat.Builder
    ): NotificationCompat.Builder
}
