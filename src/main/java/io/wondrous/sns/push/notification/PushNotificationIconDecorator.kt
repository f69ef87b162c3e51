/*
 * Sets one fixed small icon resource on every notification builder, ignoring the message, and
 * returns the same builder for chaining.
 */
package io.wondrous.sns.push.notification

import androidx.annotation.DrawableRes
import io.wondrous.sns.push.router.SnsPushMessage
import androidx.core.app.NotificationCompat

class PushNotificationIconDecorator(@DrawableRes private val iconResId: Int) : SnsNotificationDecorator {

    override fun decorate(
        message: SnsPushMessage,
        notification: NotificationCompat.Builder
    ): NotificationCompat.Builder = notification.apply {
        setSmallIcon(iconResId)
    }
}
