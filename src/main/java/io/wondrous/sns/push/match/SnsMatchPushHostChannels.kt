package io.wondrous.sns.push.match

/**
 * The host app's notification channels of the match pushes.
 */
interface SnsMatchPushHostChannels {

    val newMatchesChannelId: String

    val newLikesChannelId: String

    val matchStreakChannelId: String
}
