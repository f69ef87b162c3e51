/*
 * Wraps another SnsUserDetails and forwards every profile property and both methods to it, except
 * user, which is built from a separately supplied parseUserId. Each forwarded property is a custom
 * getter, so a read returns the delegate's current value rather than a copy taken at construction.
 * As a data class, its equality, hashCode and copy take only delegate and parseUserId into
 * account.
 */
package io.wondrous.sns.data.model

import io.reactivex.Single

@Deprecated("Use Profile instead")
data class ParseDelegateUserDetails(
    val delegate: SnsUserDetails,
    val parseUserId: String
) : SnsUserDetails {

    override val objectId
            get() = delegate.objectId

    /**
     * Built once when the wrapper is created, not on each read; it can differ from delegate.user
     * and from objectId, which still come from the delegate.
     */
    override val user: SnsUser = DataSnsUser(parseUserId)

    override val socialNetwork
            get() = delegate.socialNetwork

    override val tmgUserId
            get() = delegate.tmgUserId

    override val networkUserId
            get() = delegate.networkUserId

    override val firstName
            get() = delegate.firstName

    override val lastName
            get() = delegate.lastName

    override val fullName
            get() = delegate.fullName

    override val displayName
            get() = delegate.displayName

    override val profilePicLarge
            get() = delegate.profilePicLarge

    override val profilePicSquare
            get() = delegate.profilePicSquare

    override val isPromoted
            get() = delegate.isPromoted

    override val isPromotedNew
            get() = delegate.isPromotedNew

    override val isShowVipBadge
            get() = delegate.isShowVipBadge

    override val isOfficial
            get() = delegate.isOfficial

    override val verificationBadges: List<SnsVerificationBadge>
            get() = delegate.verificationBadges

    override val age
            get() = delegate.age

    override val height
            get() = delegate.height

    override val city
            get() = delegate.city

    override val state: String?
            get() = delegate.state

    override val country: String?
            get() = delegate.country

    override val gender
            get() = delegate.gender

    override val searchGender
            get() = delegate.searchGender

    override val orientation
            get() = delegate.orientation

    override val education
            get() = delegate.education

    override val religion
            get() = delegate.religion

    override val hasChildren
            get() = delegate.hasChildren

    override val smoker
            get() = delegate.smoker

    override val relationshipStatus
            get() = delegate.relationshipStatus

    override val ethnicity
            get() = delegate.ethnicity

    override val bodyTypes
            get() = delegate.bodyTypes

    override val lookingFor
            get() = delegate.lookingFor

    override val isTopGifter
            get() = delegate.isTopGifter

    override val isTopStreamer
            get() = delegate.isTopStreamer

    override val relations
            get() = delegate.relations

    override val userBroadcastDetails
            get() = delegate.userBroadcastDetails

    override val viewerLevelId
            get() = delegate.viewerLevelId

    override val badgeTier: SnsBadgeTier?
            get() = delegate.badgeTier

    /**
     * Availability is reported by the delegate, so it says nothing about parseUserId.
     */
    override val isDataAvailable
            get() = delegate.isDataAvailable

    /**
     * Nothing is wrapped here, so whatever the delegate emits is passed on as is, without the user
     * built from parseUserId.
     */
    override fun fetchIfNeeded(): Single<SnsUserDetails> = delegate.fetchIfNeeded()

    /**
     * The same badgeType is passed straight through; this wrapper adds no handling of its own for
     * unknown types.
     */
    override fun getBadge(badgeType: String) = delegate.getBadge(badgeType)
}
