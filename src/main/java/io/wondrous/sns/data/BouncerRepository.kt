package io.wondrous.sns.data

import androidx.annotation.CheckResult

import io.wondrous.sns.data.model.PaginatedCollection
import io.wondrous.sns.data.model.ScoredCollection
import io.wondrous.sns.data.model.SnsBouncer
import io.wondrous.sns.data.model.SnsUserDetails
import io.wondrous.sns.data.model.userslist.SnsBouncerUserListItem
import io.wondrous.sns.data.model.userslist.SnsUsersListPage

import io.reactivex.Single

/**
 * Repository for broadcast/viewer bouncer operations
 */

interface BouncerRepository {

    /**
     * Retrieve a list of bouncers in broadcast.
     * @param score start cursor for query pagination
     * @param pageSize size of returned set
     * @return Single list of users that are bouncers
     */
    @CheckResult
    fun getBouncers(userId: String, score: String?, pageSize: Int): Single<ScoredCollection<SnsBouncer>>

    /**
     * Checks if the user is a bouncer or not
     *
     * @param bouncerId the bouncerId
     * @param broadcasterId the broadcaster to whom the user is a bouncer
     * @return Single boolean with the result
     */
    @CheckResult
    fun isBouncer(bouncerId: String, broadcasterId: String): Single<Boolean>

    /**
     * Retrieves a list of bouncers filtered by a search query.
     * @param score start cursor for query pagination
     * @param query query string by which to filter bouncers
     * @param pageSize size of returned set
     * @return Single list of bouncer users
     */
    @CheckResult
    fun getBouncersUsersList(userId: String, score: String?, query: String?, pageSize: Int): Single<SnsUsersListPage<SnsBouncerUserListItem>>

    /**
     * Retrieve a list of bouncers in broadcast with user details.
     * @param score start cursor for query pagination
     * @param pageSize size of returned set
     * @return Single list of users that are bouncers
     */
    @CheckResult
    fun getBouncersWithUserDetails(userId: String, score: String?, pageSize: Int): Single<PaginatedCollection<SnsUserDetails>>

    /**
     * Add a new bouncer if the current user is the broadcaster
     *
     * @param bouncerId the userId to be added as a bouncer
     * @param broadcastId the broadcast to which the user is added as a bouncer
     * @return Single with the added bouncer
     */
    @CheckResult
    fun addBouncer(bouncerId: String, broadcastId: String?): Single<SnsBouncer>

    /**
     * Remove a bouncer if the current user is the broadcaster
     *
     * @param bouncerId, the userId to be removed as a bouncer
     * @param broadcastId, the id of the broadcast to which the user will be removed as a bouncer
     * @return Single boolean with the result
     */
    @CheckResult
    fun removeBouncer(bouncerId: String, broadcastId: String): Single<Boolean>

    /**
     * Remove bouncer privileges from multiple users.
     * @param bouncerIds list of user id's to remove from bouncer privileges
     * @param broadcastId the broadcast from which to remove the user
     */
    @CheckResult
    fun removeBouncers(bouncerIds: List<String>, broadcastId: String?): Single<Boolean>

    /**
     * Kick/Ban a user if the current user is a bouncer.
     *
     * @param kickedUserId the userId to be kicked
     * @param broadcastId the id of the broadcast to which the user will be kicked from
     * @return Single boolean with the result
     */
    @Deprecated("Use kickUser(kickedUserId, broadcasterId, broadcastId, expiresAt) instead", ReplaceWith("BouncerRepository#kickUser(kickedUserId, broadcasterId, broadcastId, expiresAt)"))
    @CheckResult
    fun kickUser(kickedUserId: String, broadcasterId: String, broadcastId: String): Single<Boolean> =
        kickUser(kickedUserId, broadcasterId, broadcastId, null)

    /**
     * Ban a user if the current user is a mod.
     *
     * @param kickedUserId the userId to be kicked
     * @param broadcastId  the id of the broadcast to which the user will be kicked from
     * @param expiresAt    the time the ban expires
     * @return Single boolean with the result
     */

    @CheckResult
    fun kickUser(kickedUserId: String, broadcasterId: String, broadcastId: String, expiresAt: Long?): Single<Boolean>


    /**
     * Remove a user from a broadcast if the current user is a bouncer.
     *
     * @param userId the userId to be removed
     * @param broadcastId the id of the broadcast to which the user will be removed from
     * @return Single boolean with the result
     */
    @CheckResult
    fun removeUserFromBroadcast(broadcastId: String, userId: String): Single<Boolean>
}
