/*
 * Builds the tap target for live-broadcast notifications. It is a PendingIntent that opens
 * StartLiveBroadcastForUserActivity for the broadcast and broadcaster IDs in the payload. A
 * tracking source is passed along, and it is tagged as push-originated.
 */
package io.wondrous.sns.push.live

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import io.wondrous.sns.StartLiveBroadcastForUserActivity
import io.wondrous.sns.broadcast.isLegacyPush
import io.wondrous.sns.broadcast.isPushRelated
import io.wondrous.sns.push.getRawTrackingSource
import io.wondrous.sns.push.router.SnsPushDestination
import io.wondrous.sns.push.router.SnsPushMessage
import sns.android.app.PendingIntents

class SnsLiveBroadcastDestination : SnsPushDestination {

    // Sources that are not already push sources get the "push:" prefix
    private fun getTrackingSource(payload: SnsPushMessage): String? {
        val trackingSource = payload.getRawTrackingSource()
        if (trackingSource == null) {
            return null
        } else if (!trackingSource.isLegacyPush() && !trackingSource.isPushRelated()) {
            // For example, a raw source of "feed" becomes "push:feed".
            return "push:$trackingSource"
        } else {
            return trackingSource
        }
    }

    override fun createDestinationIntent(context: Context, message: SnsPushMessage): PendingIntent {
        // The message's hash is the request code, so different messages get separate
        // PendingIntents.
        val id = message.hashCode()
        val intent = StartLiveBroadcastForUserActivity.createIntent(context, message.getBroadcastId(),
                message.getBroadcasterUserId(), getTrackingSource(message))
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

        // The intent fires only once, replaces the extras of any pending intent with the same
        // code, and cannot be modified by the receiver.
        return PendingIntents.getActivity(context, id, intent,
                PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
    }
}
