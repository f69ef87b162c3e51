/*
 * Declares follow operations as a contract where each call returns an RxJava Single. The
 * operations are following, unfollowing and checking follow state toward one user, listing
 * followed broadcasters and followers in pages, checking and sending a message blast to followers,
 * and reading follow counts. The interface holds no state, so any ordering between calls, such as
 * checking blast eligibility before sending, is left to callers and implementations.
 */
package io.wondrous.sns.data

import androidx.annotation.CheckResult

import io.wondrous.sns.data.model.PaginatedCollection
import io.wondrous.sns.data.model.SnsFollow
import io.wondrous.sns.data.model.SnsFollowCounts
import io.wondrous.sns.data.model.SnsFollowerBlast
import io.wondrous.sns.data.model.SnsUserDetails

import kotlin.ReplaceWith

import io.reactivex.Single

/**
 * Every method is marked CheckResult, so lint flags calls whose returned Single is discarded.
 */
interface FollowRepository {

    /**
     * The suggested replacement passes true as the second argument of SnsProfileRepository.follow,
     * while unfollowUser's replacement passes false, so both directions map onto that one call.
     */
    @Deprecated(
        message = "This method is now deprecated please use [SnsProfileRepository.follow()] instead",
        replaceWith = ReplaceWith(
            "SnsProfileRepository.follow(followeeId, true, followSource, sourceItemId)",
            "io.wondrous.sns.data.SnsProfileRepository"
        )
    )
    @CheckResult
    fun followUser(followeeId: String?, followSource: String?, sourceItemId: String?): Single<SnsFollow>

    @Deprecated(
        message = "This method is now deprecated please use [SnsProfileRepository.follow()] instead",
        replaceWith = ReplaceWith(
            "SnsProfileRepository.follow(followeeId, false)",
            "io.wondrous.sns.data.SnsProfileRepository"
        )
    )
    @CheckResult
    fun unfollowUser(followeeId: String?): Single<Boolean>

    @Deprecated(
        message = "This method is now deprecated please use [SnsProfileRepository.isFollowing()] instead",
        replaceWith = ReplaceWith(
            "SnsProfileRepository.isFollowing(followeeId)",
            "io.wondrous.sns.data.SnsProfileRepository"
        )
    )
    @CheckResult
    fun isFollowing(followeeId: String?): Single<Boolean>

    /**
     * Both listing methods take the same nullable score string and page size and return a
     * PaginatedCollection of user details.
     */
    @CheckResult
    fun getFollowingBroadcasters(score: String?, pageSize: Int): Single<PaginatedCollection<SnsUserDetails>>

    @CheckResult
    fun getBroadcastFollowers(score: String?, pageSize: Int): Single<PaginatedCollection<SnsUserDetails>>

    @CheckResult
    fun canSendFollowersBlast(): Single<SnsFollowerBlast>

    @CheckResult
    fun sendFollowersBlast(message: String?): Single<Boolean>

    @CheckResult
    fun getFollowCounts(): Single<SnsFollowCounts>
}
