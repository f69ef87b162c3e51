package io.wondrous.sns.push.notification

import io.wondrous.sns.push.router.SnsPushMessage
import androidx.core.app.NotificationCompat

/**
 * Implementations both decorate and post, so one object can serve as the whole notification
 * pipeline.
 */
interface SnsNotificationCallback : SnsNotificationDecorator {

    /**
     * Allows the post of a particular message to the notification drawer. An implementation may
     * accept or exclude notification messages.
     */
    fun showNotification(message: SnsPushMessage, builder: NotificationCompat.Builder)
}
