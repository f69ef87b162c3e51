/*
 * Puts the FollowRepository interface on top of ParseFollowApi and converts responses into app
 * models with ParseConverter. Nullable ids and messages are asserted non-null with !! before
 * forwarding. A null therefore throws NullPointerException when the method is called, before any
 * Single exists. The two paginated lists and sendFollowersBlast route errors through
 * converter.convertErrorsSingle(), while the other calls pass API errors through unchanged.
 * getFollowCounts keeps one shared request chain in a field.
 */
package io.wondrous.sns.data.parse

import io.wondrous.sns.api.parse.ParseFollowApi
import io.wondrous.sns.data.FollowRepository
import io.wondrous.sns.data.model.PaginatedCollection
import io.wondrous.sns.data.model.SnsFollow
import io.wondrous.sns.data.model.SnsFollowCounts
import io.wondrous.sns.data.model.SnsFollowerBlast
import io.wondrous.sns.data.model.SnsUserDetails
import io.wondrous.sns.data.parse.converters.ParseConverter
import io.reactivex.Single

class ParseFollowRepository(
        private val converter: ParseConverter,
        private val followApi: ParseFollowApi
) : FollowRepository {

    /**
     * Set lazily by the first getFollowCounts call and never cleared, so every later call returns
     * the same chain.
     */
    private var followCounts: Single<SnsFollowCounts>? = null

    override fun canSendFollowersBlast(): Single<SnsFollowerBlast> {
        return followApi.canSendFollowersBlast()
                .map { response -> converter.convert(response) }
    }

    override fun followUser(followeeId: String?, followSource: String?, sourceItemId: String?): Single<SnsFollow> {
        // followSource and sourceItemId may stay null, and only followeeId is required.
        return followApi.followUser(followeeId!!, followSource, sourceItemId)
                .map { converter.convert(it) }
    }

    override fun getBroadcastFollowers(score: String?, pageSize: Int): Single<PaginatedCollection<SnsUserDetails>> {
        return followApi.getBroadcastFollowers(score, pageSize)
                .map { map ->
                    PaginatedCollection<SnsUserDetails>(converter.convertFollowersMap(map), "users")
                }
                .onErrorResumeNext(converter.convertErrorsSingle())
    }

    override fun getFollowCounts(): Single<SnsFollowCounts> {
        // Shared single: one request is replayed to all subscribers while it is referenced
        if (followCounts == null) {
            // Because the chain is built once, concurrent subscribers share one in-flight request
            // through refCount. replay(1) gives the last counts to a subscriber that joins while
            // the request is connected. firstOrError turns the first value into the Single.
            followCounts = followApi.getFollowCounts()
                    .map { SnsFollowCounts(it.followers, it.following) }
                    .toObservable()
                    .replay(1)
                    .refCount()
                    .firstOrError()
        }
        return followCounts!!
    }

    override fun getFollowingBroadcasters(score: String?, pageSize: Int): Single<PaginatedCollection<SnsUserDetails>> {
        return followApi.getFollowingBroadcasters(score, pageSize)
                .map { map ->
                    PaginatedCollection<SnsUserDetails>(converter.convertFollowersMap(map), "users")
                }
                .onErrorResumeNext(converter.convertErrorsSingle())
    }

    override fun isFollowing(followeeId: String?): Single<Boolean> {
        // Both isFollowing and unfollowUser return the API's Boolean as is, with no error
        // conversion.
        return followApi.isFollowing(followeeId!!)
    }

    override fun sendFollowersBlast(message: String?): Single<Boolean> {
        return followApi.sendFollowersBlast(message!!)
                .onErrorResumeNext(converter.convertErrorsSingle())
    }

    override fun unfollowUser(followeeId: String?): Single<Boolean> {
        return followApi.unfollowUser(followeeId!!)
    }
}
