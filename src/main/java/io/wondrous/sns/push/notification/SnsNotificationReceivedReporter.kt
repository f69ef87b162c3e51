package io.wondrous.sns.push.notification

import android.annotation.TargetApi
import android.app.Notification
import android.os.Build
import android.os.Build.VERSION.SDK_INT
import androidx.annotation.VisibleForTesting
import io.wondrous.sns.logger.SnsLogger
import io.wondrous.sns.push.metadata
import io.wondrous.sns.push.rawTrackingSource
import io.wondrous.sns.push.router.SnsPushMessage
import io.wondrous.sns.push.router.tmgType
import io.wondrous.sns.push.tracking.SnsPushReceivedEvent
import io.wondrous.sns.util.extensions.safeLet
import javax.inject.Inject
import androidx.core.app.NotificationManagerCompat

class SnsNotificationReceivedReporter @Inject constructor(
    private val service: NotificationManagerCompat,
    private val logger: SnsLogger?
){

    /**
     * On API 26 and above, an importance of 0 or below counts as not displayed. This includes a
     * null status and CHANNEL_DOES_NOT_EXIST. Older versions rely on service.areNotificationsEnabled() alone.
     */
    private fun isNotificationDisplayed(channelStatus: NotificationChannelStatus?): Boolean {
        val hasProperImportance = if (SDK_INT >= Build.VERSION_CODES.O) {
            (channelStatus?.importance ?: 0) > 0
        } else true
        return service.areNotificationsEnabled() && hasProperImportance
    }

    /**
     * Channels exist only from API 26, so null is returned below that. When service.getNotificationChannel finds
     * nothing for the id, a status with only the id and CHANNEL_DOES_NOT_EXIST is returned, so
     * reports can tell a missing channel from a known one.
     */
    @TargetApi(Build.VERSION_CODES.O)
    private fun Notification.toChannelStatus(): NotificationChannelStatus? {
        val channelStatus: NotificationChannelStatus? = if (SDK_INT >= Build.VERSION_CODES.O) {
            service.getNotificationChannel(channelId)?.let {
                it.toStatus()
            } ?: NotificationChannelStatus(
                    channelId = channelId,
                    importance = CHANNEL_DOES_NOT_EXIST
            ).also {
                val TAG = javaClass.simpleName.take(TAG_MAX_LENGTH)
            }
        } else null
        return channelStatus
    }

    internal fun sendReceivedReport(
        notification: Notification,
        message: SnsPushMessage
    ) {
        val status = notification.toChannelStatus()
        // No event is sent when the logger or the message's tracking source is null, although the
        // channel status has already been computed.
        safeLet(logger, message.rawTrackingSource) { logger, source ->
            logger.track(
                SnsPushReceivedEvent(
                    source,
                    pushName = message.tmgType,
                    displayed = isNotificationDisplayed(status),
                    notificationsEnabled = service.areNotificationsEnabled(),
                    channelId = status?.channelId,
                    importance = status?.importance,
                    hasUserSetImportance = status?.hasUserSetImportance,
                    canBypassDnd = status?.canBypassDnd,
                    canShowBadge = status?.canShowBadge,
                    hasUserSetSound = status?.hasUserSetSound,
                    metadata = message.metadata
                )
            )
        }
    }

    companion object {
        /**
         * This negative sentinel lies outside NotificationManager's importance range, so a missing
         * channel is always reported as not displayed.
         */
        @VisibleForTesting
        internal const val CHANNEL_DOES_NOT_EXIST = -2000
    }
}
