package io.wondrous.sns.push

import io.wondrous.sns.push.notification.SnsNotificationCallback

/**
 * Handles the push messages it recognises, e.g. by building and showing a notification.
 */
interface SnsPushHandler {

    /**
     * Handlers with a higher priority are asked first.
     */
    val defaultPriority: Int get() = 0

    /**
     * True when this handler took care of the message; later handlers are then not asked.
     */
    fun handlePushMessage(args: SnsPushHandlerArgs, presenter: SnsNotificationCallback): Boolean
}
