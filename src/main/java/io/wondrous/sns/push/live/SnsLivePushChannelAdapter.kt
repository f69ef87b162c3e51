/*
 * Supplies the notification channel ID for live-broadcast pushes. On Android O and later it
 * creates or refreshes that channel before handing back the ID. Every other message gets null.
 */
package io.wondrous.sns.push.live

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import io.wondrous.sns.push.notification.SnsNotificationChannelIdAdapter
import io.wondrous.sns.push.router.SnsPushMessage
import io.wondrous.sns.push.router.getTmgDestination
import javax.inject.Inject
import sns.push.live.R

internal class SnsLivePushChannelAdapter @Inject constructor(
        private val context: Context
) : SnsNotificationChannelIdAdapter {

    /**
     * The NotificationManager is fetched on first use rather than at construction.
     */
    private val service by lazy { context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager }

    private fun updateChannel() {
        // Notification channels exist only from API 26. On older versions the ID is still returned
        // but nothing is created.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.sns_push_live_channel),
                    NotificationManager.IMPORTANCE_DEFAULT
            )

            // Creating an existing channel again does not fail, and it updates the channel's name.
            // Importance the user has changed is not overwritten.
            service.createNotificationChannel(channel)
        }
    }

    override fun getChannelIdForMessage(message: SnsPushMessage): String? {
        return if (message.getTmgDestination() == "tmg:live:broadcast") {
            // This runs for every matching message, so the channel exists before the notification
            // that uses it is posted.
            updateChannel()
            CHANNEL_ID
        } else {
            null
        }
    }

    companion object {
        private const val CHANNEL_ID = "io.wondrous.sns.broadcast"
    }
}
