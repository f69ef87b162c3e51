/*
 * Holds a user's TMG profile and adapts it to SnsUserDetails, deriving most interface members on
 * each read from its stored fields. Ids come from networkUserId and network, pictures from the
 * first profile photo, and place from location. The relation flags come from relations. A partial
 * profile carries only the ids and reports no data available. fetchIfNeeded hands back the profile
 * itself, so callers never trigger a load through it.
 */
package io.wondrous.sns.data.model

import io.reactivex.Single
import io.wondrous.sns.data.model.userids.UserIds
import java.util.Locale

/**
 * A user's profile on the TMG profile service. A partial profile ([isPartialProfile]) holds only
 * the ids, for users whose profile was not returned.
 */
data class Profile(
    override val networkUserId: String,
    val network: String,
    override val firstName: String? = null,
    override val lastName: String? = null,
    override val displayName: String? = null,
    override val age: Int? = null,
    override val height: Int? = null,
    val birthDate: Long? = null,
    override val gender: Gender? = null,
    override val searchGender: SearchGender? = null,
    val about: String? = null,
    val liveAbout: String? = null,
    val interestedIn: InterestedIn? = null,
    val location: SnsLocation? = null,
    val profileImages: List<ProfilePhoto>? = null,
    override val verificationBadges: List<SnsVerificationBadge> = emptyList(),
    val showLocation: Boolean? = null,
    val showGdprData: Boolean? = null,
    val languages: List<Locale>? = null,
    /**
     * When the user was last active, in epoch milliseconds; 0 when unknown.
     */
    val lastSeen: Long = 0L,
    override val isOfficial: Boolean = false,
    val covidVaccinationStatus: CovidVaccinationStatus? = null,
    val meetPreference: MeetPreference? = null,
    override val religion: Religion? = null,
    override val hasChildren: HasChildren? = null,
    override val smoker: Smoker? = null,
    override val education: Education? = null,
    override val bodyTypes: List<BodyType> = emptyList(),
    override val ethnicity: List<Ethnicity> = emptyList(),
    override val lookingFor: List<LookingFor> = emptyList(),
    val interests: List<Interest> = emptyList(),
    override val relations: SnsRelations = SnsRelations(),
    override val orientation: Orientation? = null,
    override val relationshipStatus: String? = null,
    val isOnline: Boolean = false,
    val isDeleted: Boolean = false,
    override val isTopStreamer: Boolean = false,
    override val isTopGifter: Boolean = false,
    override val isPromoted: Boolean = false,
    override val isPromotedNew: Boolean = false,
    override val isShowVipBadge: Boolean = false,
    override val viewerLevelId: String? = null,
    override val badgeTier: SnsBadgeTier? = null,
    val badges: List<SnsBadge> = emptyList(),
    override val userBroadcastDetails: SnsUserBroadcastDetails? = null,
    val isPartialProfile: Boolean = false
) : SnsUserDetails {

    // Recomputed on every read from networkUserId and network, so a copy() that changes either
    // gets the matching id.
    override val tmgUserId: String
        get() = UserIds.getTmgUserId(networkUserId, network)

    /**
     * TMG profiles have no separate object id: the TMG user id stands for it.
     */
    override val objectId: String
        get() = tmgUserId

    // Wraps the TMG user id, since objectId is that id.
    override val user: SnsUser
        get() = DataSnsUser(objectId)

    // Built as a lambda that returns the network string.
    override val socialNetwork: SnsSocialNetwork
        get() = SnsSocialNetwork { network }

    // Null when both names are missing or blank; e.g. first " Ann " and last null give "Ann".
    override val fullName: String?
        get() = Profiles.formatFullName(firstName, lastName)

    // Uses only the first photo; null when there are no photos or that photo has no square size.
    override val profilePicSquare: String?
        get() = profileImages?.firstOrNull()?.square

    // Same first photo, in its large size.
    override val profilePicLarge: String?
        get() = profileImages?.firstOrNull()?.large

    override val city: String?
        get() = location?.city

    override val state: String?
        get() = location?.state

    override val country: String?
        get() = location?.country

    // False only for partial profiles built from ids alone, such as those from ProfileBuilder.of.
    override val isDataAvailable: Boolean
        get() = !isPartialProfile

    val isFollowing: Boolean
        get() = relations.following

    val isBlocked: Boolean
        get() = relations.blocked

    // No fetch happens: this same instance is emitted, even for a partial profile.
    override fun fetchIfNeeded(): Single<SnsUserDetails> = Single.just(this)

    // Matches the badge type ignoring case, so the first match wins; e.g. "VIP" finds a badge
    // typed "vip", and the result is null when none matches.
    override fun getBadge(badgeType: String): SnsBadge? =
        badges.firstOrNull { it.type.equals(badgeType, ignoreCase = true) }
}
