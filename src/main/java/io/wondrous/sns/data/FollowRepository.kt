package io.wondrous.sns.data

import androidx.annotation.CheckResult

import io.wondrous.sns.data.model.PaginatedCollection
import io.wondrous.sns.data.model.SnsFollow
import io.wondrous.sns.data.model.SnsFollowCounts
import io.wondrous.sns.data.model.SnsFollowerBlast
import io.wondrous.sns.data.model.SnsUserDetails

import kotlin.ReplaceWith

import unnamed.RxSingle

/**
 * Every method is marked CheckResult, so lint flags calls whose returned RxSingle is discarded.
 */
interface FollowRepository {

    /**
     * The replacement passes true as the second argument to SnsProfileRepository.follow;
     * followSource and sourceItemId carry over unchanged.
     */
    @Deprecated(
        message = "This method is now deprecated please use [SnsProfileRepository.follow()] instead",
        replaceWith = ReplaceWith(
            "SnsProfileRepository.follow(followeeId, true, followSource, sourceItemId)",
            "io.wondrous.sns.data.SnsProfileRepository"
        )
    )
    @CheckResult
    fun followUser(followeeId: String?, followSource: String?, sourceItemId: String?): RxSingle<SnsFollow>

    /**
     * This is the same replacement as followUser, but with false as the second argument and no
     * source arguments.
     */
    @Deprecated(
        message = "This method is now deprecated please use [SnsProfileRepository.follow()] instead",
        replaceWith = ReplaceWith(
            "SnsProfileRepository.follow(followeeId, false)",
            "io.wondrous.sns.data.SnsProfileRepository"
        )
    )
    @CheckResult
    fun unfollowUser(followeeId: String?): RxSingle<Boolean>

    @Deprecated(
        message = "This method is now deprecated please use [SnsProfileRepository.isFollowing()] instead",
        replaceWith = ReplaceWith(
            "SnsProfileRepository.isFollowing(followeeId)",
            "io.wondrous.sns.data.SnsProfileRepository"
        )
    )
    @CheckResult
    fun isFollowing(followeeId: String?): RxSingle<Boolean>

    @CheckResult
    fun getFollowingBroadcasters(score: String?, pageSize: Int): RxSingle<PaginatedCollection<SnsUserDetails>>

    @CheckResult
    fun getBroadcastFollowers(score: String?, pageSize: Int): RxSingle<PaginatedCollection<SnsUserDetails>>

    @CheckResult
    fun canSendFollowersBlast(): RxSingle<SnsFollowerBlast>

    @CheckResult
    fun sendFollowersBlast(message: String?): RxSingle<Boolean>

    @CheckResult
    fun getFollowCounts(): RxSingle<SnsFollowCounts>
}
