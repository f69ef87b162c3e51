/*
 * Builds the PendingIntent that a browse push opens: one MeetPeople intent, flagged to clear the
 * task, wrapped as a one-shot, immutable activity PendingIntent.
 */
package com.belranix.android.push.destinations

import android.app.PendingIntent
import android.content.Context
import android.content.Intent

import com.belranix.android.activities.MeetPeople

import io.wondrous.sns.push.router.SnsPushDestination
import io.wondrous.sns.push.router.SnsPushMessage

import sns.android.app.PendingIntents

class BelranixBrowsePushDestination : SnsPushDestination {

    override fun createDestinationIntent(context: Context, message: SnsPushMessage): PendingIntent {
        // The message hash is the request code, so messages with different hashes get separate
        // PendingIntents rather than sharing one.
        val requestCode = message.hashCode()

        val browseIntent = Intent(context, MeetPeople::class.java)

        browseIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK

        return PendingIntents.getActivity(
                context, requestCode, browseIntent,
                PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE)
    }
}
