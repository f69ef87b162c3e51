package io.wondrous.sns.push.notification

import android.app.NotificationManager
import io.wondrous.sns.push.router.SnsPushMessage
import javax.inject.Inject
import javax.inject.Singleton
import io.reactivex.functions.Predicate
import androidx.core.app.NotificationCompat

/**
 * Decorates push notifications and posts those accepted by the [predicate], reporting each one
 * before it is shown.
 */
@Singleton
class SnsNotificationPresenter @Inject constructor(
        private val service: NotificationManager,
        private val decorator: SnsNotificationDecorator,
        private val predicate: Predicate<SnsPushMessage>,
        private val displayedReporter: SnsNotificationReceivedReporter
) : SnsNotificationCallback, SnsNotificationDecorator {

    override fun decorate(
        message: SnsPushMessage,
        notification: NotificationCompat.Builder
    ): NotificationCompat.Builder = decorator.decorate(message, notification)

    override fun showNotification(
        message: SnsPushMessage,
        builder: NotificationCompat.Builder
    ) {
        // Rejected messages are never built, reported or posted.
        if (!predicate.test(message)) return

        val TAG = SnsNotificationPresenter::class.java.simpleName.take(TAG_MAX_LENGTH)

        val notification = builder.build()
        // We do a verification of the notification to check if they are configured properly or not.
        displayedReporter.sendReceivedReport(notification, message)
        // The notification's hash code is used as the id. Posting another notification with the
        // same id replaces the one already shown.
        service.notify(notification.hashCode(), notification)
    }
}

/**
 * Android limits log tags to 23 characters on older API levels.
 */
internal const val TAG_MAX_LENGTH = 23
