/*
 * Exposes user relations (fans, favorites, blocked users, and block or unblock commands) as Rx
 * types over a lazily supplied RelationsApi. Each public call obtains the API through the Provider
 * only when subscribed, then forwards its arguments unchanged. Page queries emit one response per
 * subscription, and block commands only signal completion.
 */
package io.wondrous.sns.api.tmg.relations

import io.wondrous.sns.api.tmg.relations.internal.RelationsApi
import io.wondrous.sns.api.tmg.relations.response.TmgFavoritedRelationsResponse
import io.wondrous.sns.api.tmg.relations.response.TmgRelationsResponse
import io.reactivex.Completable
import io.reactivex.Single

import javax.inject.Inject
import javax.inject.Provider

class TmgRelationsApi @Inject internal constructor(
    private val apiProvider: Provider<RelationsApi>
) {

    /**
     * A fresh Single is built on every access, so Provider.get runs per subscription rather than
     * at construction, and an exception from get reaches subscribers as onError.
     */
    private val internalApi: Single<RelationsApi>
        get() = Single.fromCallable(apiProvider::get)

    fun unblockUsersOfType(type: String): Completable =
        internalApi.flatMapCompletable { api -> api.unblockUsersOfType(type) }

    /**
     * The null-accepting searchQuery and cursor are passed through as given, leaving their meaning
     * to RelationsApi.
     */
    fun getFansUsersPage(
        searchQuery: String?,
        limit: String,
        cursor: String?
    ): Single<TmgFavoritedRelationsResponse> =
        internalApi.flatMap { api -> api.getFans(searchQuery, limit, cursor) }

    fun getFavoritesUsersPage(
        searchQuery: String?,
        limit: String,
        cursor: String?
    ): Single<TmgFavoritedRelationsResponse> =
        internalApi.flatMap { api -> api.getFavoritedUsers(searchQuery, limit, cursor) }

    fun getBlockedUsersPage(
        searchQuery: String?,
        createdBy: String?,
        blockType: String?,
        orderBy: String?,
        limit: String,
        cursor: String?
    ): Single<TmgRelationsResponse> =
        internalApi.flatMap { api -> api.getBlockedUsers(searchQuery, createdBy, blockType, orderBy, limit, cursor) }

    /**
     * The ids are joined into one comma-separated string, e.g. ["a","b"] is sent as "a,b", and a
     * null expiresAt is forwarded unchanged.
     */
    fun blockUsers(networkUserIds: List<String>, expiresAt: Long?): Completable =
        internalApi.flatMapCompletable { api ->
            api.blockUsers(networkUserIds.joinToString(","), expiresAt)
        }

    fun unblockUsers(networkUserIds: List<String>): Completable =
        internalApi.flatMapCompletable { api ->
            api.unblockUsers(networkUserIds.joinToString(","))
        }

    fun unblockUsersBlockedBy(blockedBy: String): Completable =
        internalApi.flatMapCompletable { api ->
            api.unblockUsersBlockedBy(blockedBy)
        }
}
