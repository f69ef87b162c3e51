package io.wondrous.sns.data.model

import sns.live.subs.data.SubscriberBadgeUrl

/**
 * A fan in a top fans leaderboard: who they are, their [score] and [position], and the type of the
 * streamer subscription badge they wear, if any.
 */
data class SnsTopFansLeaderboardViewer(
    val userDetails: SnsUserDetails,
    val score: Long,
    val position: Int,
    val subsBadgeType: String? = null,
    private val badgeUrl: SubscriberBadgeUrl? = null,
    /** The stat the leaderboard counts; diamonds when the server names none. */
    val pillType: SnsPillType = SnsPillType.DIAMONDS
) {
    val user: SnsUser
        get() = userDetails.user

    /**
     * The image of the fan's subscription badge at [size]; null when the fan wears none.
     */
    fun subBadgeImageUrl(size: Int): String? = badgeUrl?.create(subsBadgeType, size)
}
