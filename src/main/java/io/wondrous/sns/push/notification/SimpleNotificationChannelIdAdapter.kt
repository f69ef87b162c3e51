/*
 * Returns the same channel id for every message, never null despite the nullable return type.
 */
package io.wondrous.sns.push.notification

import io.wondrous.sns.push.router.SnsPushMessage

class SimpleNotificationChannelIdAdapter(
    private val channelId: String
) : SnsNotificationChannelIdAdapter {
    override fun getChannelIdForMessage(message: SnsPushMessage): String? = channelId
}
