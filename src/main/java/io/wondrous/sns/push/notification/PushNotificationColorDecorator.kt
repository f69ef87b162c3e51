/*
 * Applies one fixed accent color to every notification builder, ignoring the message, and returns
 * the same builder for chaining.
 */
package io.wondrous.sns.push.notification

import androidx.annotation.ColorInt
import io.wondrous.sns.push.router.SnsPushMessage
import androidx.core.app.NotificationCompat

class PushNotificationColorDecorator(@ColorInt private val colorValue: Int) : SnsNotificationDecorator {

    override fun decorate(
        message: SnsPushMessage,
        notification: NotificationCompat.Builder
    ): NotificationCompat.Builder = notification.apply {
        setColor(colorValue)
    }
}
