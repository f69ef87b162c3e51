package io.wondrous.sns.push.match

import android.app.PendingIntent
import android.content.Context

import io.wondrous.sns.push.router.SnsPushDestination
import io.wondrous.sns.push.router.SnsPushDestinationAdapter
import io.wondrous.sns.push.router.SnsPushMessage

import javax.inject.Inject

/**
 * Leads the match pushes to the host app's match screens: the game, the likes tab or the chat
 * with the new match. Other destinations give null.
 */
class SnsMatchDestinationAdapter @Inject constructor(
    private val hostDestinations: SnsMatchPushHostDestinations
) : SnsPushDestinationAdapter {

    override fun createDestination(destination: String): SnsPushDestination? = when (destination) {
        SnsMatchPushDestinations.MATCH_GAME -> Destination(hostDestinations::onMatchGameDestination)
        SnsMatchPushDestinations.MATCH_LIKES -> Destination(hostDestinations::onMatchLikesTabDestination)
        SnsMatchPushDestinations.NEW_MATCH -> Destination(hostDestinations::onNewMatchDestination)
        else -> null
    }

    private class Destination(
        private val intent: (Context, SnsPushMessage) -> PendingIntent
    ) : SnsPushDestination {
        override fun createDestinationIntent(context: Context, message: SnsPushMessage): PendingIntent =
            intent(context, message)
    }
}
