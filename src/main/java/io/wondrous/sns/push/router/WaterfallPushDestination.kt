/*
 * Tries destinations in collection order and returns the first non-null pending intent, or null if
 * none produces one.
 */
package io.wondrous.sns.push.router

import android.app.PendingIntent
import android.content.Context

class WaterfallPushDestination(
    private val destinations: Collection<SnsPushDestination>
) : SnsPushDestination {
    /**
     * Because the sequence is lazy, destinations after the first success are never asked.
     */
    override fun createDestinationIntent(context: Context, message: SnsPushMessage): PendingIntent? =
        destinations
            .asSequence()
            .mapNotNull { it.createDestinationIntent(context, message) }
            .firstOrNull()
}
