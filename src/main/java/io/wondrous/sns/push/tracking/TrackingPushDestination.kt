/*
 * Wraps another push destination so that tapping a tracked push first goes through
 * SnsPushForwardingActivity. That activity is given the delegate's PendingIntent together with an
 * opened event built from the message. The delegate still picks the destination; this class only
 * reroutes the tap. It returns the delegate's result unchanged when that result is null or when
 * the push has no tracking source.
 */
package io.wondrous.sns.push.tracking

import android.app.PendingIntent
import android.content.Context
import android.content.Intent

import io.wondrous.sns.push.router.SnsPushDestination
import io.wondrous.sns.push.metadata
import io.wondrous.sns.push.rawTrackingSource
import io.wondrous.sns.push.router.SnsPushMessage
import io.wondrous.sns.push.router.tmgType

import sns.android.app.PendingIntents

internal class TrackingPushDestination(
    private val delegate: SnsPushDestination
) : SnsPushDestination {

    override fun createDestinationIntent(context: Context, message: SnsPushMessage): PendingIntent? {
        val intent: PendingIntent? = delegate.createDestinationIntent(context, message)
        if (intent != null) {
            val event = message.toPushOpenedEvent()
            if (event != null) {
                val trackingIntent: Intent = SnsPushForwardingActivity.createIntent(context, intent, event)
                return PendingIntents.getActivity(
                    context,
                    message.hashCode() xor SnsPushForwardingActivity::class.hashCode(),
                    trackingIntent,
                    PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
            }
        }
        return intent
    }
}

/**
 * The opened event of this push, with the same fields the received event reports; null when the
 * push carries no tracking source, so an untracked push is opened without tracking.
 */
private fun SnsPushMessage.toPushOpenedEvent(): SnsPushOpenedEvent? =
    rawTrackingSource?.let { source ->
        SnsPushOpenedEvent(
            pushType = source,
            pushName = tmgType,
            metadata = metadata
        )
    }
