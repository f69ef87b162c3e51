/*
 * Builds the PendingIntent for a landing page push: one intent for the Belranix activity, flagged
 * to clear the task, returned as a one-shot, immutable activity PendingIntent.
 */
package com.belranix.android.push.destinations

import android.app.PendingIntent
import android.content.Context
import android.content.Intent

import com.belranix.android.activities.Belranix

import io.wondrous.sns.push.router.SnsPushDestination
import io.wondrous.sns.push.router.SnsPushMessage

import sns.android.app.PendingIntents

class BelranixLandingPagePushDestination : SnsPushDestination {

    override fun createDestinationIntent(context: Context, message: SnsPushMessage): PendingIntent {
        val requestCode = message.hashCode()

        val landingPageIntent = Intent(context, Belranix::class.java)

        landingPageIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK

        // FLAG_ONE_SHOT lets the PendingIntent be sent only once, and FLAG_IMMUTABLE stops the
        // sender from altering the wrapped intent.
        return PendingIntents.getActivity(
                context, requestCode, landingPageIntent,
                PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE)
    }
}
