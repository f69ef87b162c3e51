/*
 * Turns favorites-blast pushes into notifications with the sender's first name as the title.
 */
package io.wondrous.sns.push.live

import io.wondrous.sns.push.SnsPushHandler
import io.wondrous.sns.push.SnsPushHandlerArgs
import io.wondrous.sns.push.getTitle
import io.wondrous.sns.push.notification.SnsNotificationCallback
import io.wondrous.sns.push.router.getTmgType
import javax.inject.Inject

/**
 * Handles favorite blast push notifications.
 */
class SnsFavoriteBlastPushHandler @Inject constructor() : SnsPushHandler {
    override val defaultPriority = 10

    override fun handlePushMessage(args: SnsPushHandlerArgs, presenter: SnsNotificationCallback): Boolean {
        // Returning false tells the caller this handler did not take the message.
        if (args.payload.getTmgType() != "favoritesBlast") {
            return false
        }
        val builder = presenter.decorate(args.payload, args.builder)
            .setContentTitle(args.payload.getFirstName())
        // If there is no "tmg:message" body, the shared title text is used instead.
        builder.setContentText(args.payload.getMessageBody() ?: getTitle(args.payload))
        // The builder was changed in place, so showing args.builder shows the decorated content.
        presenter.showNotification(args.payload, args.builder)
        return true
    }
}
