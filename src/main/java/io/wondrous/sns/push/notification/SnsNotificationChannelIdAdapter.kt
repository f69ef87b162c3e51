package io.wondrous.sns.push.notification

import io.wondrous.sns.push.router.SnsPushMessage

/**
 * Picks the notification channel of a message; null leaves the channel to others.
 */
interface SnsNotificationChannelIdAdapter {
    fun getChannelIdForMessage(message: SnsPushMessage): String?
}
