/*
 * Bundles a handler's inputs: the message, the notification builder to fill in, and an optional
 * destination.
 */
package io.wondrous.sns.push

import io.wondrous.sns.push.router.SnsPushDestination
import io.wondrous.sns.push.router.SnsPushMessage
import androidx.core.app.NotificationCompat

data class SnsPushHandlerArgs(
    val payload: SnsPushMessage,
    val builder: NotificationCompat.Builder,
    val destination: SnsPushDestination?
)
