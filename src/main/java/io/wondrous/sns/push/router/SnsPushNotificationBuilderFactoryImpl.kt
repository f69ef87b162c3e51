/*
 * Builds the base notification for a push message on the "sns" channel, dismissed when tapped and
 * stamped with the clock's current time.
 */
package io.wondrous.sns.push.router

import android.content.Context
import javax.inject.Inject
import io.wondrous.sns.util.SnsClock
import androidx.core.app.NotificationCompat

class SnsPushNotificationBuilderFactoryImpl @Inject constructor(
    private val context: Context,
    private val clock: SnsClock
) : SnsPushNotificationBuilderFactory {

    /**
     * With no destination, or a destination that yields no intent, the content intent is left
     * null.
     */
    override fun create(message: SnsPushMessage, destination: SnsPushDestination?): NotificationCompat.Builder =
        NotificationCompat.Builder(context, "sns")
            .setAutoCancel(true)
            .setWhen(clock.currentTime())
            .setContentIntent(destination?.createDestinationIntent(context, message))
}
