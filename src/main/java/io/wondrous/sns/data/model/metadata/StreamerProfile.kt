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
 * Wraps a Profile and forwards the SnsUserDetails getters to it. equals and hashCode include the
 * wrapped profile as well as the optional extras.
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
     * A null image list becomes an empty list, so Java callers reading this field never get null.
     */
    @JvmField val profileImages = profile.profileImages ?: emptyList<ProfilePhoto>()

    /**
     * Read from liveAbout once at construction; a later change to the profile is not reflected
     * here.
     */
    @JvmField val about: String? = profile.liveAbout

    override fun getObjectId() = profile.objectId


    override fun getTmgUserId() = profile.tmgUserId

    override fun getNetworkUserId() = profile.networkUserId

    override fun getUser() = profile.user

    /**
     * Not part of SnsUserDetails, so it is reachable only through this class.
     */
    fun isBlocked() = profile.isBlocked

    fun isFollowing() = profile.isFollowing

    override fun getFullName() = profile.fullName

    override fun getFirstName() = profile.firstName

    override fun getLastName() = profile.lastName

    override fun getDisplayName() = profile.displayName

    override fun getAge() = profile.age

    override fun getSocialNetwork() = profile.socialNetwork

    override fun getOrientation() = profile.orientation

    override fun getGender() = profile.gender

    override fun getSearchGender() = profile.searchGender

    override fun getCity() = profile.city

    override fun getState() = profile.state

    override fun getCountry() = profile.country

    override fun getRelationshipStatus() = profile.relationshipStatus

    override fun getRelations() = profile.relations

    override fun getEducation() = profile.education

    override fun getSmoker() = profile.smoker

    override fun getHasChildren() = profile.hasChildren

    override fun getHeight() = profile.height

    override fun getReligion() = profile.religion

    override fun getBodyTypes() = profile.bodyTypes

    override fun getLookingFor() = profile.lookingFor

    override fun getEthnicity() = profile.ethnicity

    override fun getProfilePicSquare() = profile.profilePicSquare

    override fun getProfilePicLarge() = profile.profilePicLarge

    override fun isDataAvailable() = profile.isDataAvailable

    override fun fetchIfNeeded() = profile.fetchIfNeeded()

    override fun getVerificationBadges() = profile.verificationBadges

    override fun getBadge(badgeType: String) = profile.getBadge(badgeType)

    override fun getUserBroadcastDetails() = profile.userBroadcastDetails

    override fun isOfficial() = profile.isOfficial

    override fun isPromoted() = profile.isPromoted

    override fun isPromotedNew() = profile.isPromotedNew

    override fun isTopGifter() = profile.isTopGifter

    override fun isShowVipBadge() = profile.isShowVipBadge

    override fun isTopStreamer() = profile.isTopStreamer

    override fun getViewerLevelId() = profile.viewerLevelId

    override fun getBadgeTier() = profile.badgeTier
}
