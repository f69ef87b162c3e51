/*
 * Implements the bouncer repository on top of the Parse bouncer API. Each method forwards its
 * arguments to one API call and converts the Parse result into app models through the shared
 * converter. The add, list and remove calls route failures through
 * converter.convertErrorsSingle(); isBouncer, removeUserFromBroadcast and both kickUser overloads
 * return the API's Single without that conversion. The class holds no state of its own beyond the
 * two injected collaborators.
 */
package io.wondrous.sns.data.parse

import io.wondrous.sns.api.parse.ParseBouncerApi
import io.wondrous.sns.api.parse.model.ParseSnsBouncer
import io.wondrous.sns.data.BouncerRepository
import io.wondrous.sns.data.model.PaginatedCollection
import io.wondrous.sns.data.model.ScoredCollection
import io.wondrous.sns.data.model.SnsBouncer
import io.wondrous.sns.data.model.SnsUserDetails
import io.wondrous.sns.data.model.userslist.SnsBouncerUserListItem
import io.wondrous.sns.data.model.userslist.SnsUsersListPage
import io.wondrous.sns.data.parse.converters.ParseConverter
import io.reactivex.Single

class ParseBouncerRepository(
    private val converter: ParseConverter,
    private val bouncerApi: ParseBouncerApi
) : BouncerRepository {

    override fun addBouncer(bouncerId: String, broadcastId: String?): Single<SnsBouncer> =
        bouncerApi.addBouncer(bouncerId, broadcastId)
            .map { converter.convert(it) }
            .onErrorResumeNext(converter.convertErrorsSingle())

    /**
     * The raw response is wrapped in a PaginatedCollection read under the "bouncers" key. Each
     * object is converted, and the collection's score is kept so the caller can pass it back to
     * fetch the next page.
     */
    override fun getBouncers(userId: String, score: String?, pageSize: Int): Single<ScoredCollection<SnsBouncer>> =
        bouncerApi.getBouncers(userId, score, pageSize)
            .map { response ->
                PaginatedCollection<ParseSnsBouncer>(response, "bouncers")
                    .run { ScoredCollection(objects.map { converter.convert(it) }, this.score) }
            }
            .onErrorResumeNext(converter.convertErrorsSingle())

    /**
     * Uses the same endpoint as getBouncersWithUserDetails and converts the result with
     * convertBouncersWithDate. Only the blank check trims: " ab " is sent unchanged, while "  "
     * becomes null.
     */
    override fun getBouncersUsersList(
        userId: String,
        score: String?,
        query: String?,
        pageSize: Int
    ): Single<SnsUsersListPage<SnsBouncerUserListItem>> = bouncerApi.getBouncersWithUserDetails(
        userId = userId,
        score = score,
        // a blank query is sent as no query
        query = query?.takeIf { !it.trim { c -> c <= ' ' }.isEmpty() },
        pageSize = pageSize
    )
        .map { converter.convertBouncersWithDate(it) }
        .onErrorResumeNext(converter.convertErrorsSingle())

    /**
     * Passes a null query, so the results are unfiltered. The converted user-details map is
     * wrapped under the same "bouncers" key used by getBouncers.
     */
    override fun getBouncersWithUserDetails(
        userId: String,
        score: String?,
        pageSize: Int
    ): Single<PaginatedCollection<SnsUserDetails>> =
        bouncerApi.getBouncersWithUserDetails(userId = userId, score = score, query = null, pageSize = pageSize)
            .map { PaginatedCollection<SnsUserDetails>(converter.convertBouncersMap(it), "bouncers") }
            .onErrorResumeNext(converter.convertErrorsSingle())

    override fun isBouncer(bouncerId: String, broadcasterId: String): Single<Boolean> =
        bouncerApi.isBouncer(bouncerId, broadcasterId)

    /**
     * Delegates to the four-argument overload with no expiry.
     */
    override fun kickUser(
        kickedUserId: String,
        broadcasterId: String,
        broadcastId: String
    ): Single<Boolean> = kickUser(kickedUserId, broadcasterId, broadcastId, expiresAt = null)

    override fun removeBouncer(bouncerId: String, broadcastId: String): Single<Boolean> =
        bouncerApi.removeBouncer(bouncerId, broadcastId)
            .onErrorResumeNext(converter.convertErrorsSingle())

    override fun removeBouncers(bouncerIds: List<String>, broadcastId: String?): Single<Boolean> =
        bouncerApi.removeBouncers(bouncerIds, broadcastId)
            .onErrorResumeNext(converter.convertErrorsSingle())

    /**
     * The API takes the user id before the broadcast id, so the two arguments are passed in the
     * reverse order from this method's signature.
     */
    override fun removeUserFromBroadcast(broadcastId: String, userId: String): Single<Boolean> =
        bouncerApi.removeUserFromBroadcast(userId, broadcastId)

    override fun kickUser(
        kickedUserId: String,
        broadcasterId: String,
        broadcastId: String,
        expiresAt: Long?
    ): Single<Boolean> = bouncerApi.kickUser(kickedUserId, broadcasterId, broadcastId, expiresAt)
}
