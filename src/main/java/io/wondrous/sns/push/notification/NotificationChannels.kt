package io.wondrous.sns.push.notification

import android.app.NotificationChannel
import android.os.Build
import androidx.annotation.RequiresApi

/**
 * The user-visible settings of this channel. The user's own importance and sound choices are
 * known only from Android 10 and 11 on; before, they stay null.
 */
@RequiresApi(Build.VERSION_CODES.O)
internal fun NotificationChannel.toStatus(): NotificationChannelStatus = NotificationChannelStatus(
    channelId = id,
    importance = importance,
    hasUserSetImportance = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) hasUserSetImportance() else null,
    canBypassDnd = canBypassDnd(),
    canShowBadge = canShowBadge(),
    hasUserSetSound = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) hasUserSetSound() else null
)
