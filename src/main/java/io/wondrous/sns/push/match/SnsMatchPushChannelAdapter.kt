package io.wondrous.sns.push.match

import io.wondrous.sns.push.notification.SnsNotificationChannelIdAdapter
import io.wondrous.sns.push.router.SnsPushMessage
import io.wondrous.sns.push.router.getTmgDestination

import javax.inject.Inject

/**
 * Posts the match pushes on the host app's match channels: new matches, new likes, and the match
 * game's streak reminders. Other messages get no channel from here.
 */
class SnsMatchPushChannelAdapter @Inject constructor(
    private val channels: SnsMatchPushHostChannels
) : SnsNotificationChannelIdAdapter {

    override fun getChannelIdForMessage(message: SnsPushMessage): String? = when (message.getTmgDestination()) {
        SnsMatchPushDestinations.NEW_MATCH -> channels.newMatchesChannelId
        SnsMatchPushDestinations.MATCH_LIKES -> channels.newLikesChannelId
        SnsMatchPushDestinations.MATCH_GAME -> channels.matchStreakChannelId
        else -> null
    }
}
