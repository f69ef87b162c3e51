package io.wondrous.sns.push.notification

import androidx.annotation.DrawableRes
import io.wondrous.sns.push.router.SnsPushMessage
import unnamed.gr8

/**
 * Applies the same icon to every notification; the message is not consulted.
 */
class PushNotificationIconDecorator(@DrawableRes private val iconResId: Int) : SnsNotificationDecorator {

    override fun decorate(
        message: SnsPushMessage,
        notification: gr8.k
    ): gr8.k = notification.apply {
        F(iconResId)
    }
}
