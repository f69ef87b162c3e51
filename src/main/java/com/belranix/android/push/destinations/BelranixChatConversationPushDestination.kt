/*
 * Builds the PendingIntent for a chat push. It opens the chat inbox and then the conversation with
 * the message's far user, passing that id both raw and resolved through UserIdResolver. The result
 * is one-shot, immutable and keyed by the message hash.
 */
package com.belranix.android.push.destinations

import android.app.PendingIntent
import android.content.Context
import android.content.Intent

import com.belranix.android.activities.Chat
import com.belranix.android.activities.Chats
import com.belranix.android.profile.UserIdResolver

import io.wondrous.sns.data.model.TmgUserId
import io.wondrous.sns.push.getFarUserId
import io.wondrous.sns.push.router.SnsPushDestination
import io.wondrous.sns.push.router.SnsPushMessage

import sns.android.app.PendingIntents

class BelranixChatConversationPushDestination(val userIdResolver: UserIdResolver) : SnsPushDestination {

    override fun createDestinationIntent(context: Context, message: SnsPushMessage): PendingIntent {
        val requestCode = message.hashCode()

        val chatInboxIntent = Intent(context, Chats::class.java)
        chatInboxIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK

        val conversationIntent = Intent(context, Chat::class.java)
        conversationIntent.putExtra("tmgUserId", message.getFarUserId())
        // requireNotNull throws IllegalArgumentException when the message has no far user id, so
        // the call fails here before any PendingIntent is built.
        conversationIntent.putExtra("userID", userIdResolver.resolveToBelranixUserId(TmgUserId.requireTmgUserId(requireNotNull(message.getFarUserId()))))
        conversationIntent.putExtra("reloadChatEvenIfOldUser", true)
        conversationIntent.putExtra("fromChatsMenu", false)

        // The intents are passed in order: inbox first, conversation last.
        return PendingIntents.getActivities(
                context, requestCode, arrayOf(chatInboxIntent, conversationIntent),
                PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE)
    }
}
