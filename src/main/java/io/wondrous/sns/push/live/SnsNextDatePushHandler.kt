/*
 * Turns pushes whose application field is "nextdate" into notifications. The title is a localized
 * string formatted with the sender's first name, and the body is the shared title text.
 */
package io.wondrous.sns.push.live

import android.content.Context
import io.wondrous.sns.push.SnsPushHandler
import io.wondrous.sns.push.SnsPushHandlerArgs
import io.wondrous.sns.push.getTitle
import io.wondrous.sns.push.notification.SnsNotificationCallback
import io.wondrous.sns.push.router.getTmgApplication
import javax.inject.Inject
import sns.push.live.R

/**
 * Handles next date push messages.
 */
class SnsNextDatePushHandler @Inject constructor(private val context: Context) : SnsPushHandler {
    override val defaultPriority = 10
    override fun handlePushMessage(args: SnsPushHandlerArgs, presenter: SnsNotificationCallback): Boolean {
        // This handler matches on the application field, not the type or destination.
        if (args.payload.getTmgApplication() != APP_NEXT_DATE) {
            return false
        }
        presenter.decorate(args.payload, args.builder)
            .setContentTitle(context.getString(R.string.sns_push_live_next_date_title, args.payload.getFirstName()))
            .setContentText(getTitle(args.payload))
        presenter.showNotification(args.payload, args.builder)
        return true
    }

    companion object {
        const val APP_NEXT_DATE = "nextdate"
    }
}
