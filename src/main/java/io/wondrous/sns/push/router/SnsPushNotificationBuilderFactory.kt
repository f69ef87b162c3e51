package io.wondrous.sns.push.router

import androidx.annotation.RestrictTo
import androidx.core.app.NotificationCompat

/**
 * Creates the notification builder for a received push message.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
interface SnsPushNotificationBuilderFactory {
    /**
     * destination is null when the message names none or no adapter matches.
     */
    fun create(message: SnsPushMessage, destination: SnsPushDestination?): NotificationCompat.Builder
}
