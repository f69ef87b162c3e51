package io.wondrous.sns.data.model

import io.reactivex.Single
import io.wondrous.sns.data.model.userids.UserIds

/**
 * A user of the live part: who they are on their social network, and the profile data known about
 * them. [isDataAvailable] is false for a partial object; [fetchIfNeeded] then loads the full one.
 */
interface SnsUserDetails {

    val objectId: String

    val user: SnsUser

    val socialNetwork: SnsSocialNetwork

    val networkUserId: String

    /**
     * The network name + ":user:" + the network user id.
     */
    val tmgUserId: String
        get() = UserIds.getTmgUserId(networkUserId, socialNetwork.name())

    val firstName: String?

    val lastName: String?

    val fullName: String?

    val displayName: String?

    val profilePicLarge: String?

    val profilePicSquare: String?

    val isPromoted: Boolean
        get() = false

    val isPromotedNew: Boolean
        get() = false

    val isShowVipBadge: Boolean
        get() = false

    val isOfficial: Boolean

    val verificationBadges: List<SnsVerificationBadge>

    val age: Int?

    val height: Int?

    val city: String?

    val state: String?

    val country: String?

    val gender: Gender?

    val searchGender: SearchGender?

    val orientation: Orientation?

    val education: Education?

    val religion: Religion?

    val hasChildren: HasChildren?

    val smoker: Smoker?

    val relationshipStatus: String?

    val ethnicity: List<Ethnicity>

    val bodyTypes: List<BodyType>

    val lookingFor: List<LookingFor>

    val isTopGifter: Boolean

    val isTopStreamer: Boolean

    val relations: SnsRelations

    val userBroadcastDetails: SnsUserBroadcastDetails?

    val viewerLevelId: String?

    val badgeTier: SnsBadgeTier?
        get() = null

    val isDataAvailable: Boolean

    fun fetchIfNeeded(): Single<SnsUserDetails>

    fun getBadge(badgeType: String): SnsBadge? = null

    companion object {

        /**
         * The id of the user's broadcast when it is live, else null.
         */
        @JvmStatic
        fun activeBroadcastId(details: SnsUserDetails): String? =
            details.userBroadcastDetails?.mostRecentBroadcast
                ?.takeIf { it.isActive }
                ?.id

        /**
         * True when the user holds at least one verification badge of a known type.
         */
        @JvmStatic
        fun isVerified(details: SnsUserDetails): Boolean =
            details.verificationBadges.any { it.type != SnsVerificationBadge.TYPE_UNKNOWN }
    }
}
