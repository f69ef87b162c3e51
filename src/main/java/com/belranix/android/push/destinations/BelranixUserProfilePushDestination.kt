/*
 * Builds the PendingIntent for a profile push: MeetPeople first, flagged to clear the task, then
 * ProfileRouterActivity for the chosen user. That user is the message's far user resolved to a
 * Belranix user id, or the current user when there is none. The pair is wrapped as a one-shot,
 * immutable PendingIntent keyed by the message hash.
 */
package com.belranix.android.push.destinations

import android.app.PendingIntent
import android.content.Context
import android.content.Intent

import com.belranix.android.activities.MeetPeople
import com.belranix.android.activities.profile.ProfileRouterActivity
import com.belranix.android.profile.UserIdResolver

import io.wondrous.sns.data.model.TmgUserId
import io.wondrous.sns.push.getFarUserId
import io.wondrous.sns.push.router.SnsPushDestination
import io.wondrous.sns.push.router.SnsPushMessage

import sns.android.app.PendingIntents

import unnamed.CurrentUserHolder
import unnamed.ProfileRouterActivityArgs

class BelranixUserProfilePushDestination(val userIdResolver: UserIdResolver) : SnsPushDestination {

    override fun createDestinationIntent(context: Context, message: SnsPushMessage): PendingIntent {
        // falls back to the current user's profile when the message carries no far user id
        val farUserId = if (message.getFarUserId() != null) {
            // getFarUserId is read a second time here, and requireNotNull throws
            // IllegalArgumentException if that second read yields null.
            userIdResolver.resolveToBelranixUserId(TmgUserId.requireTmgUserId(requireNotNull(message.getFarUserId())))
        } else {
            CurrentUserHolder.getUserId()
        }

        val requestCode = message.hashCode()

        val landingPageIntent = Intent(context, MeetPeople::class.java)
        landingPageIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK

        // ProfileRouterActivityArgs carries only the Belranix user id chosen above.
        val profileIntent = ProfileRouterActivity.createIntent(context, ProfileRouterActivityArgs.Builder()
                .setBelranixUserId(farUserId)
                .build())

        return PendingIntents.getActivities(
                context, requestCode, arrayOf(landingPageIntent, profileIntent),
                PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE)
    }
}
