package io.wondrous.sns.push.notification

import androidx.annotation.ColorInt
import io.wondrous.sns.push.router.SnsPushMessage
import unnamed.gr8

/**
 * Applies the same color to every notification; the message is not consulted.
 */
class PushNotificationColorDecorator(@ColorInt private val colorValue: Int) : SnsNotificationDecorator {

    override fun decorate(
        message: SnsPushMessage,
        notification: gr8.k
    ): gr8.k = notification.apply {
        k(colorValue)
    }
}
