/*
 * Shows a notification for a push message only when the message has both tmg keys, a title, and
 * passes the allow check. The title becomes both the expanded big text and the content text, while
 * the heading comes from the title provider. The factory sets the heading to the app's label and
 * lets through only messages whose tmg application equals the given name.
 */
package io.wondrous.sns.push

import android.content.Context
import io.wondrous.sns.push.notification.SnsNotificationCallback
import io.wondrous.sns.push.router.SnsPushMessage
import io.wondrous.sns.push.router.getTmgApplication
import sns.experimental.SnsInternal
import androidx.core.app.NotificationCompat

@SnsInternal
class DefaultSnsPushHandler(
    private val contentTitleProvider: () -> CharSequence,
    override val defaultPriority: Int = Int.MIN_VALUE,
    private val isAllowedToHandle: (SnsPushMessage) -> Boolean = { true }
) : SnsPushHandler {

    override fun handlePushMessage(args: SnsPushHandlerArgs,
                                   presenter: SnsNotificationCallback): Boolean {
        // Returns false and shows nothing unless all three checks pass. The allow check runs last,
        // so it only sees tmg messages that have a title.
        return if (args.payload.isTmgMessage &&
            args.payload.title != null &&
            isAllowedToHandle(args.payload)
        ) {

            val title = args.payload.title;
            presenter.decorate(args.payload, args.builder)
                .setStyle(NotificationCompat.BigTextStyle().bigText(title))
                .setContentText(title)
                .setContentTitle(contentTitleProvider())

            presenter.showNotification(args.payload, args.builder)
            true
        } else false
    }

    companion object {
        @SnsInternal
        fun forPushApplication(tmgPushApp: String, context: Context): SnsPushHandler {
            return DefaultSnsPushHandler(
                contentTitleProvider = {
                    context.applicationInfo.loadLabel(context.packageManager)
                },
                defaultPriority = -1,
                isAllowedToHandle = {it.getTmgApplication() == tmgPushApp}
            )
        }
    }
}
