/*
 * Wraps a Parse user-details record as SnsUserDetails, converting most values through
 * ParseConverter on each read while several profile fields are fixed to empty, null or false.
 * fetchIfNeeded returns this wrapper when data is already present; otherwise it builds a new
 * converted instance from the local datastore or, failing that, from a network fetch. Badges are
 * converted once, on first lookup.
 */
package io.wondrous.sns.data.parse.model

import io.wondrous.sns.api.parse.ParseClient
import io.wondrous.sns.api.parse.model.ParseSnsUserDetails
import io.wondrous.sns.data.model.BodyType
import io.wondrous.sns.data.model.Education
import io.wondrous.sns.data.model.Ethnicity
import io.wondrous.sns.data.model.HasChildren
import io.wondrous.sns.data.model.LookingFor
import io.wondrous.sns.data.model.Orientation
import io.wondrous.sns.data.model.Profiles
import io.wondrous.sns.data.model.Religion
import io.wondrous.sns.data.model.Smoker
import io.wondrous.sns.data.model.SnsRelations
import io.wondrous.sns.data.model.SnsUserBroadcastDetails
import io.wondrous.sns.data.model.SnsUserDetails
import io.wondrous.sns.data.parse.converters.ParseConverter

import unnamed.Dates
import io.reactivex.Single

class ParseBackedSnsUserDetails(
    private val client: ParseClient,
    internal val converter: ParseConverter,
    internal val details: ParseSnsUserDetails,
    override val userBroadcastDetails: SnsUserBroadcastDetails?
): SnsUserDetails {

    /**
     * Lazy, so badges are converted on the first getBadge call and cached; later changes to
     * details.badges are not picked up.
     */
    private val badges by lazy {
        converter.convertBadges(details.badges)
    }

    // Reads the local datastore first, falling back to a network fetch when that fails or has no data
    override fun fetchIfNeeded(): Single<SnsUserDetails> {
        // Deferring moves the isDataAvailable check to subscription time, so each subscriber sees
        // the current state rather than the state when fetchIfNeeded was called.
        return Single.defer {
            when {
                details.isDataAvailable -> {
                    Single.just(this)
                }
                else -> {
                    // The datastore read runs on subscription; any exception it or the casts throw
                    // is routed to onErrorReturn below.
                    Single.fromCallable {
                        (details.fetchIfNeededFromLocalDatastore(client) as ParseSnsUserDetails).run {
                            converter.convert(this) as SnsUserDetails
                        }
                    }
                    .onErrorReturn {
                        // An exception thrown by this network fetch is delivered to the subscriber
                        // as an error instead of a value.
                        converter.convert(details.fetch() as ParseSnsUserDetails) as SnsUserDetails
                    }
                    .map {
                        // The datastore can succeed yet return a record with no data, so that case
                        // also falls back to a network fetch.
                        if (!it.isDataAvailable)
                            converter.convert(details.fetch() as ParseSnsUserDetails) as SnsUserDetails
                        else
                            it
                    }
                }
            }
        }
    }

    /**
     * Getter-backed properties convert again on every access, so they track the current state of
     * details.
     */
    override val badgeTier get() = converter.convert(details.badgeTier)

    override val user get() = converter.convert(details.user)

    /**
     * Age stays null when no birth date is set.
     */
    override val age get() = details.birthDate?.let { Dates.yearsUntilNow(it) }

    override val ethnicity: List<Ethnicity> = emptyList()
    override val gender get() = converter.convertGender(details.gender)
    override val isOfficial: Boolean = false
    override val lookingFor: List<LookingFor> = emptyList()
    override val smoker: Smoker? = null
    override val socialNetwork get() = converter.convert(details.socialNetwork)
    override val searchGender get() = converter.convertSearchGender(details.searchGender)
    override val relationshipStatus: String? = null
    override val hasChildren: HasChildren? = null
    override val education: Education? = null
    override val bodyTypes: List<BodyType> = emptyList()
    override val orientation: Orientation? = null
    override val city get() = details.city
    override val state get() = details.state
    override val country get() = details.country
    override val firstName get() = details.firstName
    override val lastName get() = details.lastName
    override val fullName get() = Profiles.formatFullName(firstName, lastName)
    override val height: Int? = null
    override val religion: Religion? = null
    override val relations = SnsRelations()
    override val isTopGifter get() = details.isTopGifter
    override val isPromoted get() = details.isPromoted
    override val isTopStreamer get() = details.isTopStreamer
    override val isShowVipBadge get() = details.isShowVipBadge
    override val isPromotedNew get() = details.isPromotedNew
    override val verificationBadges get() = converter.convertVerificationBadges(details.verificationBadges)
    override val networkUserId get() = details.networkUserId
    override val objectId get() = details.objectId
    override val displayName get() = details.displayName
    override val profilePicSquare get() = details.profilePicSquare
    override val profilePicLarge get() = details.profilePicLarge
    override val isDataAvailable get() = details.isDataAvailable
    override val viewerLevelId get() = details.viewerLevelId

    /**
     * Returns the first badge whose type matches, or null if none does.
     */
    override fun getBadge(badgeType: String) = badges.firstOrNull { it.type == badgeType }

    /**
     * Equality depends only on objectId, so any SnsUserDetails implementation with the same
     * objectId counts as equal; hashCode uses the same field to stay consistent.
     */
    override fun equals(other: Any?): Boolean {
        return (other as? SnsUserDetails)?.objectId == objectId
    }

    override fun hashCode(): Int {
        return objectId.hashCode()
    }
}
