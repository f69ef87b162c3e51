/*
 * Builds the PendingIntents opened by three kinds of match push. The match game and likes-tab
 * targets both start from an intent that AppUtils.setupGeneralIntent prepares for
 * MainTabs.TMG_MATCH, and the likes variant adds a starting-tab extra. A new match instead opens
 * the chat inbox and then a conversation with the message's far user, just as the chat
 * conversation destination does. Each result is one-shot, immutable and keyed by the message hash.
 */
package com.belranix.android.push.destinations

import android.app.PendingIntent
import android.content.Context
import android.content.Intent

import com.belranix.android.activities.Chat
import com.belranix.android.activities.Chats
import com.belranix.android.profile.UserIdResolver
import com.belranix.android.widgets.bottomnavbar.MainTabs

import io.wondrous.sns.data.model.TmgUserId
import io.wondrous.sns.match.data.MatchTab
import io.wondrous.sns.push.getFarUserId
import io.wondrous.sns.push.match.SnsMatchPushHostDestinations
import io.wondrous.sns.push.router.SnsPushMessage

import javax.inject.Inject

import sns.android.app.PendingIntents

import unnamed.AppUtils

/**
 * Builds the pending intents opened by match push notifications.
 */
class BelranixMatchPushDestinations
@Inject constructor(
        private val userIdResolver: UserIdResolver
) : SnsMatchPushHostDestinations {

    override fun onMatchGameDestination(context: Context, message: SnsPushMessage): PendingIntent {
        // The trailing !! throws NullPointerException if PendingIntents.getActivity returns null,
        // which keeps the non-null return type.
        return PendingIntents.getActivity(
                context,
                message.hashCode(),
                AppUtils.setupGeneralIntent(context, Intent(), MainTabs.TMG_MATCH),
                PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE)!!
    }

    override fun onMatchLikesTabDestination(context: Context, message: SnsPushMessage): PendingIntent {
        return PendingIntents.getActivity(
                context,
                message.hashCode(),
                AppUtils.setupGeneralIntent(context, Intent(), MainTabs.TMG_MATCH).apply {
                    // This extra is the only difference from the intent built by
                    // onMatchGameDestination.
                    putExtra("extra_starting_match_tab", MatchTab.LIKES)
                },
                PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE)!!
    }

    override fun onNewMatchDestination(context: Context, message: SnsPushMessage): PendingIntent {
        val requestCode = message.hashCode()

        val chatInboxIntent = Intent(context, Chats::class.java)
        chatInboxIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK

        val conversationIntent = Intent(context, Chat::class.java).apply {
            putExtra("tmgUserId", message.getFarUserId())
            // requireNotNull fails with IllegalArgumentException when the message has no far user
            // id, so a new-match push must carry one.
            putExtra("userID", userIdResolver.resolveToBelranixUserId(TmgUserId.requireTmgUserId(requireNotNull(message.getFarUserId()))))
            putExtra("reloadChatEvenIfOldUser", true)
            putExtra("fromChatsMenu", false)
        }

        // The inbox comes first in the array and the conversation last.
        return PendingIntents.getActivities(
                context, requestCode, arrayOf(chatInboxIntent, conversationIntent),
                PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE)!!
    }
}
