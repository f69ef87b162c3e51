package io.wondrous.sns.push.router

import android.app.PendingIntent
import android.content.Context

/**
 * Where tapping a push notification leads.
 */
interface SnsPushDestination {
    fun createDestinationIntent(context: Context, message: SnsPushMessage): PendingIntent?
}
