package io.wondrous.sns.push.match

import android.app.PendingIntent
import android.content.Context

import io.wondrous.sns.push.router.SnsPushMessage

/**
 * Where the host app opens the match pushes: the match game, its likes tab, and the chat with a
 * new match.
 */
interface SnsMatchPushHostDestinations {

    fun onMatchGameDestination(context: Context, message: SnsPushMessage): PendingIntent

    fun onMatchLikesTabDestination(context: Context, message: SnsPushMessage): PendingIntent

    fun onNewMatchDestination(context: Context, message: SnsPushMessage): PendingIntent
}
