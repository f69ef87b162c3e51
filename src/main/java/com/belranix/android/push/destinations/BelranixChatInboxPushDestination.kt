/*
 * Builds the PendingIntent for an inbox push: one intent for the Chats activity, flagged to clear
 * the task, wrapped as a one-shot, immutable activity PendingIntent.
 */
package com.belranix.android.push.destinations

import android.app.PendingIntent
import android.content.Context
import android.content.Intent

import com.belranix.android.activities.Chats

import io.wondrous.sns.push.router.SnsPushDestination
import io.wondrous.sns.push.router.SnsPushMessage

import sns.android.app.PendingIntents

class BelranixChatInboxPushDestination : SnsPushDestination {

    override fun createDestinationIntent(context: Context, message: SnsPushMessage): PendingIntent {
        // The message hash serves as the request code, so messages with different hashes get
        // separate PendingIntents.
        val requestCode = message.hashCode()

        val chatInboxIntent = Intent(context, Chats::class.java)
        chatInboxIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK

        return PendingIntents.getActivity(
                context, requestCode, chatInboxIntent,
                PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE)
    }
}
