/*
 * Wraps a Profile with optional streamer extras: counters, currency balance, level profile,
 * leaderboard items and social media links. SnsUserDetails is implemented by forwarding each
 * member to the wrapped profile through getters. Those values are read from the profile on every
 * access rather than copied. The exceptions are profileImages and about, which are computed once
 * when the object is built. Because profile is a primary-constructor property, it takes part in
 * the generated equals, hashCode and copy even though it is private.
 */
package io.wondrous.sns.data.model.metadata

import io.wondrous.sns.data.economy.CurrencyBalance
import io.wondrous.sns.data.model.Profile
import io.wondrous.sns.data.model.ProfilePhoto
import io.wondrous.sns.data.model.SnsCounters
import io.wondrous.sns.data.model.SnsLeaderboardItem
import io.wondrous.sns.data.model.SnsUserDetails
import io.wondrous.sns.data.model.SocialMediaInfo
import io.wondrous.sns.data.model.levels.UserLevelProfile

import kotlin.jvm.JvmField

/**
 * The extras all default to null, so a caller supplies only the ones it has. Copying with a new
 * profile also refreshes the two snapshot fields below.
 */
data class StreamerProfile(
    private val profile: Profile,
    @JvmField val counts: SnsCounters? = null,
    @JvmField val balance: CurrencyBalance? = null,
    @JvmField val userLevelProfile: UserLevelProfile? = null,
    @JvmField val leaderboardItems: List<SnsLeaderboardItem>? = null,
    @JvmField val socialMedia: List<SocialMediaInfo>? = null
) : SnsUserDetails {

    /**
     * Evaluated once at construction, unlike the getters below. A null image list becomes empty,
     * so Java callers reading this field always get a list.
     */
    @JvmField val profileImages = profile.profileImages ?: emptyList<ProfilePhoto>()

    /**
     * Also captured at construction from liveAbout, so it stays null when that was null. It does
     * not follow later changes to the profile.
     */
    @JvmField val about: String? = profile.liveAbout

    /**
     * From here on, each override is a plain getter that re-reads the profile every time.
     */
    override val objectId get() = profile.objectId


    override val tmgUserId get() = profile.tmgUserId

    override val networkUserId get() = profile.networkUserId

    override val user get() = profile.user

    /**
     * These two have no override modifier, so they belong to StreamerProfile itself and are not
     * part of SnsUserDetails.
     */
    val isBlocked get() = profile.isBlocked

    val isFollowing get() = profile.isFollowing

    override val fullName get() = profile.fullName

    override val firstName get() = profile.firstName

    override val lastName get() = profile.lastName

    override val displayName get() = profile.displayName

    override val age get() = profile.age

    override val socialNetwork get() = profile.socialNetwork

    override val orientation get() = profile.orientation

    override val gender get() = profile.gender

    override val searchGender get() = profile.searchGender

    override val city get() = profile.city

    override val state get() = profile.state

    override val country get() = profile.country

    override val relationshipStatus get() = profile.relationshipStatus

    override val relations get() = profile.relations

    override val education get() = profile.education

    override val smoker get() = profile.smoker

    override val hasChildren get() = profile.hasChildren

    override val height get() = profile.height

    override val religion get() = profile.religion

    override val bodyTypes get() = profile.bodyTypes

    override val lookingFor get() = profile.lookingFor

    override val ethnicity get() = profile.ethnicity

    override val profilePicSquare get() = profile.profilePicSquare

    override val profilePicLarge get() = profile.profilePicLarge

    override val isDataAvailable get() = profile.isDataAvailable

    /**
     * Both the result and any side effects come from the profile's own fetchIfNeeded.
     */
    override fun fetchIfNeeded() = profile.fetchIfNeeded()

    override val verificationBadges get() = profile.verificationBadges

    /**
     * Lookup by badge type string is left entirely to the profile.
     */
    override fun getBadge(badgeType: String) = profile.getBadge(badgeType)

    override val userBroadcastDetails get() = profile.userBroadcastDetails

    override val isOfficial get() = profile.isOfficial

    override val isPromoted get() = profile.isPromoted

    override val isPromotedNew get() = profile.isPromotedNew

    override val isTopGifter get() = profile.isTopGifter

    override val isShowVipBadge get() = profile.isShowVipBadge

    override val isTopStreamer get() = profile.isTopStreamer

    override val viewerLevelId get() = profile.viewerLevelId

    override val badgeTier get() = profile.badgeTier
}
