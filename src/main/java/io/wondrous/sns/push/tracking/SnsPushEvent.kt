package io.wondrous.sns.push.tracking

import io.wondrous.sns.logger.SnsLoggedEvent

import java.io.Serializable

/**
 * Push Notification events for tracking
 */
sealed class SnsPushEvent : SnsLoggedEvent, Serializable {
    /**
     * The type of push notification
     */
    abstract val pushType: String
}
