package io.wondrous.sns.leaderboard.fragment.model

import io.wondrous.sns.data.contests.SnsContestStyle
import io.wondrous.sns.data.model.SnsBadgeTier
import io.wondrous.sns.data.model.SnsPillType
import io.wondrous.sns.data.model.SnsUserDetails
import io.wondrous.sns.util.Users

/**
 * A row of a leaderboard list: a user ([Item]), or one of the contest decorations around them.
 */
sealed class LeaderboardItem {

    /**
     * A ranked user. [position] is zero-based; [earnings] is the score shown in the pill.
     * [isFollowed] is changed in place when the user is followed or unfollowed from the list.
     */
    sealed class Item : LeaderboardItem() {

        abstract val userDetails: SnsUserDetails

        abstract val earnings: Long

        abstract var isFollowed: Boolean

        abstract val isUserMe: Boolean

        abstract val isLive: Boolean

        abstract val position: Int

        abstract val itemStyle: LeaderboardItemStyle

        open val isSweetSpot: Boolean
            get() = false

        val tmgUserId: String
            get() = userDetails.tmgUserId

        val fullName: String?
            get() = userDetails.fullName

        val details: String?
            get() = Users.formatUserLocation(userDetails)

        val imageUrl: String?
            get() = userDetails.profilePicSquare

        val isTopStreamer: Boolean
            get() = userDetails.isTopStreamer

        val isTopGifter: Boolean
            get() = userDetails.isTopGifter

        val badgeTier: SnsBadgeTier?
            get() = userDetails.badgeTier

        val isPromoted: Boolean
            get() = userDetails.isPromoted

        val isPromotedNew: Boolean
            get() = userDetails.isPromotedNew

        fun getParseUserId(): String = userDetails.user.objectId
    }

    /**
     * A user of a global (diamonds, popular, battle wins) leaderboard.
     */
    data class Global(
        val score: Long,
        val isFollowing: Boolean,
        val isSelf: Boolean,
        override val userDetails: SnsUserDetails,
        override val isLive: Boolean,
        override val position: Int,
        val style: LeaderboardItemStyle
    ) : Item() {

        override var isFollowed: Boolean = isFollowing

        override val earnings: Long
            get() = score

        override val isUserMe: Boolean
            get() = isSelf

        override val itemStyle: LeaderboardItemStyle
            get() = style
    }

    /**
     * A user of a contest leaderboard; [available] is the kind of score the contest counts.
     */
    data class Contest(
        val score: Long,
        val following: Boolean,
        val me: Boolean,
        override val userDetails: SnsUserDetails,
        override val isLive: Boolean,
        val contestStyle: SnsContestStyle,
        val available: SnsPillType,
        override val isSweetSpot: Boolean,
        override val position: Int,
        val style: LeaderboardItemStyle
    ) : Item() {

        override var isFollowed: Boolean = following

        override val earnings: Long
            get() = score

        override val isUserMe: Boolean
            get() = me

        override val itemStyle: LeaderboardItemStyle
            get() = style

        val pillType: SnsPillType
            get() = available
    }

    /**
     * The contest's banner, opening [siteUrl] when tapped.
     */
    data class Banner(
        val imageUrl: String?,
        val siteUrl: String,
        val style: SnsContestStyle
    ) : LeaderboardItem()

    /**
     * The time left until the contest ends at [endTimeMs].
     */
    data class ContestCountdown(
        val endTimeMs: Long,
        val style: SnsContestStyle
    ) : LeaderboardItem()

    /**
     * Shown in place of the users when the first page has none.
     */
    object EmptyState : LeaderboardItem()
}
